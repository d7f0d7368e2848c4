/*
 * Forwards a cancel of the owning BaseToolbarActivity's loading dialog to its onCancelDialog hook.
 */
package com.lorbevan.resume.base;

import android.content.DialogInterface;

class BaseCancelListener implements DialogInterface.OnCancelListener {

	final BaseToolbarActivity activity;
	
	BaseCancelListener(BaseToolbarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onCancelDialog();
	}

}
