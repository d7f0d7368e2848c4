package com.lorbevan.resume.base;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages on the looper that was current when the fragment was built.
 */
class DelayedLoadHandler extends Handler {

	final LoadingPagerFragment owner;

	DelayedLoadHandler(LoadingPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 119 is posted by LoadThread once background loading is done
		if (msg.what == 119 && owner.isAdded()) {
			owner.onDataLoaded();
			owner.fadeInContent();
		}
	}
}
