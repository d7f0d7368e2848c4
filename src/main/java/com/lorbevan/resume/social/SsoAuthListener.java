/*
 * Handles the Weibo SSO authorization result for a WeiboShareHelper, writing the parsed token into
 * that helper and driving its next step. A valid token is saved through SocialLoginHelper, and
 * then the listener either posts a status or, for login, starts fetching user info. An invalid
 * token, a cancel or an SDK exception ends in the helper's loginCallback, which every path
 * null-checks first.
 */
package com.lorbevan.resume.social;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lorbevan.resume.util.SocialLoginHelper;
import com.lorbevan.resume.util.ToastUtils;

class SsoAuthListener implements WeiboAuthListener {

    final WeiboShareHelper sharer;
    /**
     * Chooses the step after a valid token: true posts a status, false runs the login flow.
     */
    private boolean authOnly;

    public SsoAuthListener(WeiboShareHelper sharer, boolean authOnly) {
        this.sharer = sharer;
        this.authOnly = authOnly;
    }

    @Override
    public void onCancel() {
        if (sharer.loginCallback != null) {
            sharer.loginCallback.onLoginCancel();
        }
    }

    @Override
    public void onComplete(Bundle bundle) {
        ToastUtils.logDebug("AuthListener  onComplete");
        // The token is set on the sharer before either follow-up call, postWeiboStatus or
        // fetchUserInfo, is made.
        sharer.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        if (sharer.accessToken.isSessionValid()) {
            SocialLoginHelper.saveWeiboToken(sharer.context, sharer.accessToken);
            if (authOnly) {
                sharer.postWeiboStatus();
            } else {
                ToastUtils.logDebug("Valid accessToken and start obtaining user info");
                if (sharer.loginCallback != null) {
                    sharer.loginCallback.onLoginStart();
                }
                sharer.fetchUserInfo();
            }
        } else {
            // The bundle's code, when present, is only logged; with or without it, the login
            // fails.
            String code = bundle.getString("code");
            if (!TextUtils.isEmpty(code)) {
                ToastUtils.logDebug("Weibo SSO failed because package name or sign is wrong, error code is " + code);
            } else {
                ToastUtils.logDebug("Weibo SSO failed because package name or sign is wrong!");
            }
            if (sharer.loginCallback != null) {
                sharer.loginCallback.onLoginFailed();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtils.logDebug("Weibo Auth exception: " + e.getMessage());
        if (sharer.loginCallback != null) {
            sharer.loginCallback.onLoginFailed();
        }
    }
}
