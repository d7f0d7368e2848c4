/*
 * Runs an ffmpeg command off the main thread that re-encodes the recorded video and also saves one
 * frame as a poster image. onPreExecute marks the activity as saving and shows a spinner.
 * doInBackground picks the output paths and runs the command. onPostExecute clears saving and
 * shows either the upload controls or a failure tip next to the save controls.
 */
package com.lorbevan.resume.camera;

import android.os.AsyncTask;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

class CoverEncodeTask extends AsyncTask<Void, Void, Boolean>
{
	private String outputPath;
	private String posterOutputPath;
	final VideoFinishActivity activity;


	CoverEncodeTask(VideoFinishActivity activity)
	{
		this.activity = activity;
	}


	protected Boolean encodeCover(Void... params)
	{
		// isAvatar decides which storage pair receives the video and its screenshot.
		if (activity.isAvatar)
		{
			outputPath = StorageUtil.getAvatarVideoPath();
			posterOutputPath = StorageUtil.getAvatarScreenshotPath();
		}
		else
		{
			outputPath = StorageUtil.getIntroVideoPath();
			posterOutputPath = StorageUtil.getIntroScreenshotPath();
		}

		// -b:v 640k applies to the video output and -frames:v 1 to the poster, so the poster is
		// the single frame at time zero.
		String command = String.format("ffmpeg -ss 00:00:00 -i \"%s\" -b:v 640k \"%s\" -frames:v 1 \"%s\"", activity.videoPath,
			outputPath, posterOutputPath);

		ToastUtils.logDebug(command);

		// A return of 0 from FFmpegRun is treated as success.
		return UtilityAdapter.FFmpegRun("", command) == 0;
	}

	protected void onEncodeResult(Boolean result)
	{
		// Once the activity is finishing, no views are touched.
		if (!activity.isFinishing())
		{
			activity.saving = false;
			activity.playStatusView.setVisibility(View.VISIBLE);
			activity.loadingView.hideLoading();

			if (result)
			{
				activity.saveLayout.setVisibility(View.INVISIBLE);
				activity.uploadLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.operationTipView.setText(R.string.video_encode_failed);
				activity.operationTipView.setVisibility(View.VISIBLE);
				activity.saveLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		return encodeCover(params);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		onEncodeResult(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.saving = true;
		activity.saveLayout.setVisibility(View.INVISIBLE);
		activity.operationTipView.setVisibility(View.INVISIBLE);
		activity.playStatusView.setVisibility(View.GONE);
		activity.loadingView.showLoading(R.string.progress_string_encoding);
	}
}
