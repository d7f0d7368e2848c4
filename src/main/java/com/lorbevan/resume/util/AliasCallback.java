/*
 * Records the outcome of a JPush alias request as a boolean preference under the key the caller
 * passes in, true on code 0 and false otherwise, so later sync checks know whether to retry.
 */
package com.lorbevan.resume.util;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

	private final Context context;
	private final String aliasKey;

	AliasCallback(Context context, String aliasKey) {
		this.context = context;
		this.aliasKey = aliasKey;
	}

	@Override
	public void gotResult(int code, String alias, Set tags) {
		// Results that arrive while the activity is finishing are dropped and the stored flag
		// stays as it was. The cast assumes the context given to the constructor is an Activity.
		if (!((Activity) context).isFinishing()) {
			if (code == 0) {
				ToastUtils.logInfo("Jpush set alias success and alias is " + alias);
				SharedPrefs.getInstance(context).putBoolean(aliasKey, true);
			} else {
				ToastUtils.logInfo("JPush set alias failed and error code is " + code);
				SharedPrefs.getInstance(context).putBoolean(aliasKey, false);
			}
		}
	}
}
