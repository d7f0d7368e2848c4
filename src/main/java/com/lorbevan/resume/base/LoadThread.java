/*
 * Runs the owner's background load off the main thread, then posts message 119 to the owner's
 * handler after 2000 ms.
 */
package com.lorbevan.resume.base;

class LoadThread extends Thread {
	final LoadingPagerFragment owner;

	LoadThread(LoadingPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loadInBackground();
		this.owner.handler.sendEmptyMessageDelayed(
				119,
				2000L);
	}
}
