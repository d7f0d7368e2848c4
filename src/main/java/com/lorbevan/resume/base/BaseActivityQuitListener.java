package com.lorbevan.resume.base;

import android.content.DialogInterface;

class BaseActivityQuitListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	
	BaseActivityQuitListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}

}
