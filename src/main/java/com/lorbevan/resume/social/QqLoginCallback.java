/*
 * Results of a QQ login started through QqLoginManager, delivered by its session and user-info
 * listeners.
 */
package com.lorbevan.resume.social;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public interface QqLoginCallback {
    void onQqLoginSuccess(JSONObject response, QQToken token);
    void onQqLoginFailed();
    void onQqLoginCanceled();
    void onQqAuthComplete();
}
