/* Stand-in for the QQ SDK (not served as a jar): only the members the app calls. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * login plays the QQ app: it answers the listener on the main thread with the login JSON of the
 * account signed in on the device and keeps that session in the QQToken.
 */
public class Tencent {

    /** The QQ account (openid) signed in on the device. A test may set it. */
    public static String accountOpenId = "5A0C3B6E9F1D4A27B8E0C1D2E3F4A5B6";

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        // The QQ SDK ties the instance to appId; this stub ignores appId and context.
        return new Tencent();
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** Logins answer their listener directly, so nothing comes back through activity results. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        // No QQ app or page opens: the listener always gets onComplete, never onError or onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject login = new JSONObject();
                try {
                    login.put("openid", accountOpenId);
                    login.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                    login.put("expires_in", String.valueOf(30L * 24 * 3600));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                qqToken.setOpenId(login.optString("openid"));
                qqToken.setAccessToken(login.optString("access_token"), login.optString("expires_in"));
                listener.onComplete(login);
            }
        });
        return 0;
    }
}
