/*
 * Closes the recording activity when the dialog's button is pressed, without deleting the recorded
 * media.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
	final MediaRecorderActivity activity;

	ExitDialogListener(MediaRecorderActivity mediaRecorderActivity)
	{
		this.activity = mediaRecorderActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
