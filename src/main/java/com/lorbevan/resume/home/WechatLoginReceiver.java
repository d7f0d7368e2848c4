/*
 * Receives the WeChat login result broadcast for LoginActivity. It first has the activity
 * unregister this receiver. It then passes the code extra to requestWechatToken on success, or
 * resets the intro view on failure.
 */
package com.lorbevan.resume.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WechatLoginReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    WechatLoginReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the WeChat login action is handled; getAction is called directly, so the intent
        // must carry an action.
        if(intent.getAction().equals("broadcast_action_wechat_login")) {
            activity.unregisterWechatReceiver();

            boolean result = intent.getBooleanExtra("intent_key_wechat_result", false);
            if(result) {
                String code = intent.getStringExtra("intent_key_wechat_code");
                activity.requestWechatToken(code);
            } else {
                activity.introView.reset();
            }
        }
    }
}
