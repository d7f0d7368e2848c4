package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.util.NotificationUtils;

/**
 * Fetches a notification's detail, stores it under notificationId, then reruns load() to deliver the
 * stored copy.
 */
class ResumeSyncCallback implements ResultCallback {
    private final String requestBody;
    final ResumeLoadTask owner;

    ResumeSyncCallback(ResumeLoadTask owner, String requestBody) {
        super();
        this.owner = owner;
        this.requestBody = requestBody;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode errorMode, int code, String msg) {
        // Errors are posted so that loadCallback is called on the main thread.
        owner.mainHandler.post(new DeliverSyncErrorTask(this, errorMode, code, msg));
    }

    @Override
    public void onResponse(String json) throws ResponseException {
        NotificationUtils.saveNotificationDetail(owner.notificationId, json);
    }

    @Override
    public String getRequestBody() {
        return requestBody;
    }

    @Override
    public void onFinish() {
        owner.load();
    }
}
