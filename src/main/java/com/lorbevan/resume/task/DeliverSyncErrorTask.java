/*
 * Carries an error from ResumeSyncCallback onto the main thread and passes mode, code and message
 * unchanged to the ResumeLoadTask's loadCallback, reached through the callback's owner; nothing
 * happens if loadCallback is null.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.error.ErrorMode;

class DeliverSyncErrorTask implements Runnable {
    private final ErrorMode errorMode;
    private final int errorCode;
    private final String message;
    final ResumeSyncCallback owner;

    DeliverSyncErrorTask(ResumeSyncCallback owner, ErrorMode errorMode, int errorCode,
                         String message) {
        super();
        this.owner = owner;
        this.errorMode = errorMode;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.owner.loadCallback != null) {
            owner.owner.loadCallback.onError(errorMode, errorCode, message);
        }
    }
}
