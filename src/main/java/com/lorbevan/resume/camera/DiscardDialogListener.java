/*
 * When the dialog's button is pressed, deletes the activity's recorded media object and then
 * closes the recording activity.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener
{
	final MediaRecorderActivity activity;

	DiscardDialogListener(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.mediaObject.delete();
		activity.finish();
	}
}
