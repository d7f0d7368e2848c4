/*
 * When the dialog's button is pressed, reloads the activity's videoPath into its video view.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

class VideoFinishRetryListener implements DialogInterface.OnClickListener
{
	final VideoFinishActivity activity;

	VideoFinishRetryListener(VideoFinishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		activity.videoView.setVideoPath(activity.videoPath);
	}
}
