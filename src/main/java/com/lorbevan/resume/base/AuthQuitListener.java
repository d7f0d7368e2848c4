/*
 * Handles the error dialog's button: any click, whatever its index, logs the owning
 * BaseAuthActivity out.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;

class AuthQuitListener implements
		DialogInterface.OnClickListener {
	final BaseAuthActivity activity;
	
	AuthQuitListener(BaseAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}

}
