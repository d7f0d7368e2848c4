/*
 * Final step of Weibo login. It turns the user-info response into a login result, pairing the
 * parsed user with the helper's current accessToken.
 */
package com.lorbevan.resume.social;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;
import com.lorbevan.resume.util.ToastUtils;

class WeiboUserInfoListener implements RequestListener {

    final WeiboShareHelper helper;

    WeiboUserInfoListener(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(String response) {
        // A null or empty body is a failure. Any other body is logged in full and parsed, and
        // success is reported with that parse result.
        if (!TextUtils.isEmpty(response)) {
            ToastUtils.logDebug(response);
            User userInfo = User.parse(response);
            if (helper.loginCallback != null) {
                helper.loginCallback.onLoginSuccess(helper.accessToken, userInfo);
            }
        } else {
            if (helper.loginCallback != null) {
                helper.loginCallback.onLoginFailed();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtils.logDebug("Obtain user info exception " + e.getMessage());
        if (helper.loginCallback != null) {
            helper.loginCallback.onLoginFailed();
        }
    }

}
