package com.lorbevan.resume.base;

import android.content.DialogInterface;

class BaseActivityCancelListener implements DialogInterface.OnCancelListener {

	final BaseActivity activity;
	
	BaseActivityCancelListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.onCancelDialog();
	}

}
