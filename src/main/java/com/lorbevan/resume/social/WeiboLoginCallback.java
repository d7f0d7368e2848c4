/*
 * Results of a Weibo login through WeiboShareHelper; onLoginSuccess carries the access token and
 * the user parsed by WeiboUserInfoListener.
 */
package com.lorbevan.resume.social;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

public interface WeiboLoginCallback {
    void onLoginSuccess(Oauth2AccessToken token, User user);
    void onLoginStart();
    void onLoginFailed();
    void onLoginCancel();
}
