/*
 * When the replay button is pressed, reloads the fragment's stored videoPath into its video view.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

class SampleRetryListener implements DialogInterface.OnClickListener
{
	final SamplePreviewFragment fragment;

	SampleRetryListener(SamplePreviewFragment samplePreviewFragment)
	{
		this.fragment = samplePreviewFragment;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		fragment.videoView.setVideoPath(fragment.videoPath);
	}
}
