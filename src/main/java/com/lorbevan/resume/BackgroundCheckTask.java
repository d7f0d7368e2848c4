/*
 * Runs once, one second after a pause. It reports background only if the app had resumed and is
 * still paused, and it clears resumed so the same pause is not reported twice.
 */
package com.lorbevan.resume;

import com.lorbevan.resume.util.ToastUtils;

class BackgroundCheckTask implements Runnable {

    final AppLifecycleTracker tracker;

    BackgroundCheckTask(AppLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.resumed == true && tracker.paused == true) {
            tracker.resumed = false;
            ToastUtils.logInfo("App went background");
        } else {
            ToastUtils.logInfo("App still foreground");
        }
    }
}
