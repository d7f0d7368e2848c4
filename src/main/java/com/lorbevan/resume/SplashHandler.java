/*
 * Handler that turns the delayed message 103 into a call to SplashActivity.openLogin and ignores
 * every other message code.
 */
package com.lorbevan.resume;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 103:
                // Skips opening login if the activity is already finishing, so LoginActivity is
                // not started from a splash that is closing.
                if (!activity.isFinishing()) {
                    activity.openLogin();
                }
                break;

            default:
                break;
        }
    }
}
