package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.util.NotificationUtils;

/**
 * Fetches a notification's detail, stores it under resumeId, then reruns load() to deliver the
 * stored copy.
 */
class ResumeSyncCallback implements ResultCallback {
    private final String token;
    final ResumeLoadTask owner;

    ResumeSyncCallback(ResumeLoadTask owner, String token) {
        super();
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode errorMode, int code, String msg) {
        // Errors are posted so that resumeCallback is called on the main thread.
        owner.mainHandler.post(new DeliverSyncErrorTask(this, errorMode, code, msg));
    }

    @Override
    public void onResponse(String string) throws ResponseException {
        NotificationUtils.saveNotificationDetail(owner.resumeId, string);
    }

    @Override
    public String getRequestBody() {
        return token;
    }

    @Override
    public void onFinish() {
        owner.load();
    }
}
