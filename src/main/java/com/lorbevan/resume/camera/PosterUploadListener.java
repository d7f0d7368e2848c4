/*
 * Reports a poster upload's stages to VideoFinishActivity. onStart shows a loading message.
 * onSuccess hands cloudPath and the returned poster path to FileCacheUtils.copyToCache.
 */
package com.lorbevan.resume.camera;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.RequestListenerBase;
import com.lorbevan.resume.util.FileCacheUtils;

/**
 * Poster upload callbacks. The complete and failure paths both end in finishWithResult, with
 * resultValueExtra holding the message or null.
 */
class PosterUploadListener extends RequestListenerBase
{
	final VideoFinishActivity activity;
	private final String cloudPath;

	PosterUploadListener(VideoFinishActivity activity, String cloudPath)
	{
		this.activity = activity;
		this.cloudPath = cloudPath;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onComplete(String message)
	{
		// Once the activity is already finishing, nothing is touched.
		if (!activity.isFinishing())
		{
			activity.loadingView.hideLoading();
			activity.resultValueExtra = message;
			activity.finishWithResult();
		}
	}

	@Override
	public void onProgress(int progress)
	{
	}

	@Override
	public void onFailure()
	{
		if (!activity.isFinishing())
		{
			activity.resultValueExtra = null;
			activity.loadingView.hideLoading();
			activity.finishWithResult();
		}
	}

	@Override
	public void onStart()
	{
		// Unlike the other callbacks, this one has no isFinishing check.
		activity.loadingView.showLoading(R.string.progress_upload_poster);
	}

	@Override
	public void onSuccess(String posterPath)
	{
		// Passes cloudPath first, then the path this callback receives, then -1.
		FileCacheUtils.copyToCache(activity.getApplicationContext(), cloudPath, posterPath, -1);
	}
}
