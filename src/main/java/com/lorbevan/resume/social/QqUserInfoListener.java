/*
 * Listener for the QQ user-info request, the second login step. It turns the SDK result into a
 * callback call and does nothing when no callback is set.
 */
package com.lorbevan.resume.social;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final QqLoginManager manager;

    QqUserInfoListener(QqLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        if (manager.callback != null) {
            manager.callback.onQqLoginCanceled();
        }
    }

    @Override
    public void onComplete(Object response) {
        // Only a JSONObject counts as success; the instanceof test alone rejects null, and any
        // other response type is reported as a failed login.
        if (response != null && (response instanceof JSONObject)) {
            if (manager.callback != null) {
                manager.callback.onQqLoginSuccess((JSONObject) response, manager.tencent.getQQToken());
            }
        } else {
            if (manager.callback != null) {
                manager.callback.onQqLoginFailed();
            }
        }
    }

    @Override
    public void onError(UiError e) {
        if (manager.callback != null) {
            manager.callback.onQqLoginFailed();
        }
    }

}
