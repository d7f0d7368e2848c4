/*
 * Posted to the main thread after ResumeLoadTask.delete succeeds; reports onResult(true) to
 * flagCallback if one is set.
 */
package com.lorbevan.resume.task;

class DeliverDeleteSuccessTask implements Runnable {
    final ResumeLoadTask owner;

    DeliverDeleteSuccessTask(ResumeLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.flagCallback != null) {
            owner.flagCallback.onResult(true);
        }
    }
}
