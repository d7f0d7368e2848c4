/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

/**
 * SSO through the Weibo app: authorize answers on the main thread, as the app would after the
 * user's choice, with a fresh token for the account signed in on the device.
 */
public class SsoHandler {

    private static final int REQUEST_CODE_SSO_AUTH = 901;

    /** How the user answers: 0 allows, 1 cancels, 2 fails. A test may set it. */
    public static int answer = 0;

    /** The Weibo account signed in on the device. A test may set it. */
    public static long accountUid = 1000000002L;

    private final Activity activity;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.activity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        // Neither the Weibo app nor a web page opens, and the WeiboAuth is ignored: the result is
        // made up here and passed to authorizeCallBack, which the app calls from onActivityResult
        // with the SDK.
        final Intent result = new Intent();
        result.putExtra("access_token", UUID.randomUUID().toString().replace("-", ""));
        result.putExtra("expires_in", String.valueOf(30L * 24 * 3600));
        result.putExtra("uid", String.valueOf(accountUid));
        final int resultCode = answer == 0 ? Activity.RESULT_OK : answer == 1 ? Activity.RESULT_CANCELED : 2;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                authorizeCallBack(REQUEST_CODE_SSO_AUTH, resultCode, result);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Bundle values = data.getExtras();
            listener.onComplete(values);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onWeiboException(new WeiboException("Weibo SSO failed for " + activity.getPackageName()));
        }
    }
}
