/*
 * Hands a loaded NotificationDetail or a load error to MessageDetailsActivity. Either way it first
 * dismisses the loading dialog, and it does nothing if the activity is finishing.
 */
package com.lorbevan.resume.home.message;

import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.model2.NotificationDetail;
import com.lorbevan.resume.task.LoadCallback;

class MessageDetailCallback implements LoadCallback {

    final MessageDetailsActivity activity;

    MessageDetailCallback(MessageDetailsActivity messageDetailsActivity) {
        this.activity = messageDetailsActivity;
    }

    public void onDetailLoaded(NotificationDetail notificationDetail, boolean flag) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoading();
            this.activity.showNotification(notificationDetail);
        }
    }

    @Override
    public void onError(ErrorMode errorMode, int code, String message) {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoading();
            this.activity.onError(errorMode, code, message);
        }
    }

    @Override
    public void onResult(Object result, boolean flag) {
        // The result is cast to NotificationDetail, so any other result type throws
        // ClassCastException.
        onDetailLoaded((NotificationDetail) result, flag);
    }
}
