/*
 * Reports a video upload's stages to VideoFinishActivity. onStart hides the upload controls and
 * shows a spinner. onProgress moves both the progress bar and the loading text. onSuccess hands
 * the uploaded file to the file cache. onComplete stores the message and moves on to the thumbnail
 * upload. onFailure clears the result, resets progress to zero and shows the upload controls again
 * with a failure tip.
 */
package com.lorbevan.resume.camera;

import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.RequestListenerBase;
import com.lorbevan.resume.util.FileCacheUtils;
import com.lorbevan.resume.util.ToastUtils;

class VideoUploadListener extends RequestListenerBase
{
	final VideoFinishActivity activity;
	private final String targetPath;
	private final String cloudPath;

	VideoUploadListener(VideoFinishActivity activity, String videoPath, String cloudPath)
	{
		this.activity = activity;
		this.targetPath = videoPath;
		this.cloudPath = cloudPath;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onComplete(String message)
	{
		// Once the activity is already finishing, the thumbnail upload is not started.
		if (!activity.isFinishing())
		{
			// The message is stored on the activity before targetPath is handed to uploadThumb.
			activity.resultValue = message;
			activity.uploadThumb(targetPath);
		}
	}

	@Override
	public void onProgress(int progress)
	{
		if (!activity.isFinishing())
		{
			ToastUtils.logDebug("onUploadProgress   progress: " + progress);
			// The same value goes to both the bar and the loading text, so the two stay in step.
			activity.progressBar.setProgress(progress);
			activity.loadingView.showLoadingProgress(R.string.video_uploading, progress);
		}
	}

	@Override
	public void onFailure()
	{
		if (!activity.isFinishing())
		{
			// A failed upload leaves no stale result from an earlier attempt.
			activity.resultValue = null;
			activity.progressBar.setProgress(0);
			activity.playStatusView.setVisibility(View.VISIBLE);
			activity.loadingView.hideLoading();
			activity.operationTipView.setText(R.string.video_upload_failed);
			activity.operationTipView.setVisibility(View.VISIBLE);
			activity.uploadLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart()
	{
		// Unlike the other callbacks, this one has no isFinishing check.
		activity.playStatusView.setVisibility(View.GONE);
		activity.loadingView.showLoading(R.string.progress_uploading);
		activity.operationTipView.setVisibility(View.INVISIBLE);
		activity.uploadLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSuccess(String targetPath)
	{
		// The copy is keyed by cloudPath, not by the path given to the constructor.
		FileCacheUtils.copyToFileName(cloudPath, targetPath);
	}
}
