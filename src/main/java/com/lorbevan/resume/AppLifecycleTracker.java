/*
 * Works out whether the app has moved to the background from activity pause and resume callbacks.
 * Each pause sets paused and schedules a BackgroundCheckTask one second later, and a resume within
 * that second cancels it. If the task runs while the app is still paused, it clears resumed and
 * logs that the app went background. The resumed and paused fields are package-visible because the
 * task reads and writes them directly. One instance is created and registered with the
 * Application.
 */
package com.lorbevan.resume;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.lorbevan.resume.util.ToastUtils;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static AppLifecycleTracker instance;

    /**
     * Only the first call creates the tracker and registers it for callbacks. Later calls return
     * that same instance and ignore their argument, so the callbacks are never registered twice.
     */
    public static AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            instance = new AppLifecycleTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static AppLifecycleTracker getInstance(Context context) {
        return getInstance((Application) context.getApplicationContext());
    }

    /**
     * Set true on every resume and set false only by a check task that still finds the app paused
     * after the delay.
     */
    boolean resumed = false;

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Starts true, so the app counts as paused until the first activity resumes.
     */
    boolean paused = true;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the tracker, so
     * the check task runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable backgroundTask;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ToastUtils.logInfo("onActivityResumed");
        paused = false;
        resumed = true;
        if (backgroundTask != null) {
            // Moving from activity A to activity B pauses A and then resumes B within the delay,
            // so the pending check is dropped and no background is reported.
            handler.removeCallbacks(backgroundTask);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ToastUtils.logInfo("onActivityPaused");
        paused = true;
        if (backgroundTask != null) {
            handler.removeCallbacks(backgroundTask);
        }
        // Any earlier pending check is removed first, so at most one check is queued. It runs 1000
        // ms after the latest pause.
        handler.postDelayed(backgroundTask = new BackgroundCheckTask(this), 1000);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
