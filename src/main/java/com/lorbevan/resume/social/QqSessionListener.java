/*
 * Listener for the QQ authorization step. Completion moves on to refreshUserInfo, which checks the
 * session and open id itself. Cancel and error go straight to the callback, if one is set.
 */
package com.lorbevan.resume.social;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqSessionListener implements IUiListener {

    final QqLoginManager manager;

    QqSessionListener(QqLoginManager manager) {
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
        manager.refreshUserInfo();
    }

    @Override
    public void onError(UiError e) {
        if (manager.callback != null) {
            manager.callback.onQqLoginFailed();
        }
    }

}
