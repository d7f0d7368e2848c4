/*
 * Runs QQ login in two steps. login opens SDK authorization with a session listener, and that
 * listener's completion calls refreshUserInfo, which requests the user's profile through a
 * user-info listener. Both listeners read the callback and Tencent instance held here, so the
 * callback stored by login receives every later result. The hosting activity must pass its results
 * to onActivityResult so the SDK can finish authorization.
 */
package com.lorbevan.resume.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqLoginManager {

    private Context context;
    Tencent tencent;

    QqLoginCallback callback;

    private IUiListener sessionListener = new QqSessionListener(this);
    private IUiListener userInfoListener = new QqUserInfoListener(this);

    public QqLoginManager(Context context) {
        this.context = context;
        // The SDK instance gets the application context, while the constructor's context is kept
        // as given for login and the user-info request.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }

    /**
     * Needs a valid session and an open id. onQqAuthComplete fires first, and onQqLoginSuccess or
     * failure follows once user info returns. With no callback set, every result is dropped.
     */
    public void refreshUserInfo() {
        if (tencent != null && tencent.isSessionValid() && tencent.getQQToken().getOpenId() != null) {
            if (callback != null) {
                callback.onQqAuthComplete();
            }
            UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
            userInfo.getUserInfo(userInfoListener);
        } else {
            if (callback != null) {
                callback.onQqLoginFailed();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void login(QqLoginCallback callback) {
        this.callback = callback;

        // Requires the constructor context to be an Activity; any other context makes this cast
        // throw ClassCastException.
        tencent.login((Activity) context, "get_userinfo,get_simple_userinfo", sessionListener);
    }
}
