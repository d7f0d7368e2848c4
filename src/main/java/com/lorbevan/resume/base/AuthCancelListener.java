/*
 * Forwards a cancel of the owning BaseAuthActivity's loading dialog to its onCancelDialog hook.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;

class AuthCancelListener implements DialogInterface.OnCancelListener {

	final BaseAuthActivity activity;
	
	AuthCancelListener(BaseAuthActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onCancelDialog();
	}

}
