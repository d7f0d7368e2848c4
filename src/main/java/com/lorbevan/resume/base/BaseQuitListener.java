/*
 * Handles the error dialog's button: any click, whatever its index, logs the owning
 * BaseToolbarActivity out.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;

class BaseQuitListener implements DialogInterface.OnClickListener {

	final BaseToolbarActivity activity;
	
	BaseQuitListener(BaseToolbarActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();

	}

}
