/*
 * Handles push broadcasts from the JPush SDK by action. A connection change is only logged. A
 * received notification sets an unread-message flag in shared preferences and sends an in-process
 * broadcast. An opened notification starts the app through its splash screen unless the lifecycle
 * tracker reports the app as resumed. Any other action has no effect.
 */
package com.lorbevan.resume.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.lorbevan.resume.AppLifecycleTracker;
import com.lorbevan.resume.SplashActivity;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

/**
 * The JPush receiver class
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Builds the same intent the home screen's launcher icon would send, so opening the splash
     * screen behaves like a normal app start.
     */
    private void launchMainActivity(Context context) {
        ToastUtils.logInfo("Application is on background, launch app");
        Intent launch = new Intent(context, SplashActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // Needed because a receiver's context is not an Activity, and starting an activity from
        // such a context requires a new task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            ToastUtils.logInfo("ACTION_CONNECTION_CHANGE");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            ToastUtils.logInfo("ACTION_NOTIFICATION_RECEIVED");
            // The flag is written before the local broadcast goes out, so a receiver that reads it
            // in response to that broadcast already sees true.
            SharedPrefs.getInstance(context).putBoolean("pref_key_unread_msg", true);
            Intent localBroadcast = new Intent("broadcast_action_notification");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localBroadcast);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ToastUtils.logInfo("ACTION_NOTIFICATION_OPENED");
            AppLifecycleTracker tracker = AppLifecycleTracker.getInstance(context);
            // If the tracker reports resumed, nothing is launched and only a log line is written.
            if (tracker.isResumed()) {
                ToastUtils.logInfo("Application is on foreground, skip");
            } else {
                launchMainActivity(context);
            }
        }
    }
}
