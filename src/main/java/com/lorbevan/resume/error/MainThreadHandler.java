/*
 * Runs on the main looper and turns an HttpRequestThread's result messages into callback calls.
 * Message 1001 calls onFinish. Message 1005 unpacks the mode, code and message from the bundle and
 * calls onError.
 */
package com.lorbevan.resume.error;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Description: 主线程消息处理Handler
 */
class MainThreadHandler extends Handler {
    final HttpRequestThread owner;
    MainThreadHandler(HttpRequestThread owner, Looper looper) {
        super(looper);
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The running flag is cleared for either message, even when there is no callback.
        owner.running=false;

        if (msg.what == 1001) {
            if (owner.callback != null) {
                owner.callback.onFinish();
            }
        } else if (msg.what == 1005) {
            if (owner.callback != null) {
                // Turns the ordinal written by postError back into the enum constant.
                ErrorMode mode=ErrorMode.values()[msg.getData().getInt("msg_key_error_mode")];
                int errorCode=msg.getData().getInt("msg_key_error_code");
                // A missing or null message is turned into an empty string.
                String errorMessage=msg.getData().getString("msg_key_error_msg","");
                owner.callback.onError(mode, errorCode, errorMessage);
            }
        }
    }
}
