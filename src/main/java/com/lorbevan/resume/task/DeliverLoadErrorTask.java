/*
 * Posted when ResumeLoadTask cannot load one notification; reports ERROR_MODE_LORBEVAN, code 19999
 * and the task's errorMessage to loadCallback if it is set.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.error.ErrorMode;

class DeliverLoadErrorTask implements Runnable {
    final ResumeLoadTask owner;

    DeliverLoadErrorTask(ResumeLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadCallback != null) {
            owner.loadCallback.onError(ErrorMode.ERROR_MODE_LORBEVAN,
                    19999, owner.errorMessage);
        }
    }
}
