/*
 * When the replay button is pressed, reloads the fragment's stored videoPath into its video view.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

class RetryPlayListener implements DialogInterface.OnClickListener
{
	final LocalPreviewFragment fragment;

	RetryPlayListener(LocalPreviewFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		fragment.videoView.setVideoPath(fragment.videoPath);
	}
}
