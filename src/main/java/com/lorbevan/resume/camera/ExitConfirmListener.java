/*
 * Dialog button listener that ignores which button was pressed and which dialog it came from, and
 * simply calls the activity's exitPage.
 */
package com.lorbevan.resume.camera;

import android.content.DialogInterface;

/**
 * "Yes" on VideoFinishActivity's leave-while-uploading dialog: leaves as back would have.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final VideoFinishActivity activity;

	ExitConfirmListener(VideoFinishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton)
	{
		activity.exitPage();
	}
}
