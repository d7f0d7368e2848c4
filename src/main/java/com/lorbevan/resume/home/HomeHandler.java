/*
 * Handler for HomeActivity that clears its backPressedOnce flag when a message whose what is 109
 * arrives, and ignores every other message.
 */
package com.lorbevan.resume.home;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 109) {
            activity.backPressedOnce = false;
        }
    }
}
