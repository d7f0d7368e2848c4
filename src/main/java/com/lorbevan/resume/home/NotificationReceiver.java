/*
 * Broadcast receiver for HomeActivity that refreshes its unread badge when the notification action
 * arrives. Any other action is ignored, and a null action simply fails the equals check.
 */
package com.lorbevan.resume.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    NotificationReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("broadcast_action_notification".equals(intent.getAction())) {
            activity.updateUnreadBadge();
        }
    }
}
