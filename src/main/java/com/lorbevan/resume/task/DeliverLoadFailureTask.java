/*
 * Posted when ResumeLoadTask.loadList fails; reports ERROR_MODE_LORBEVAN, code 19999 and the
 * task's errorMessage to listCallback if it is set.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.error.ErrorMode;

class DeliverLoadFailureTask implements Runnable {
    final ResumeLoadTask owner;

    DeliverLoadFailureTask(ResumeLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listCallback != null) {
            owner.listCallback.onError(ErrorMode.ERROR_MODE_LORBEVAN,
                    19999, owner.errorMessage);
        }
    }
}
