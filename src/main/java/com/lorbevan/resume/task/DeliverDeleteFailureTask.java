/*
 * Posted to the main thread when ResumeLoadTask.delete fails; calls flagCallback.onFailure if a
 * callback was set.
 */
package com.lorbevan.resume.task;

class DeliverDeleteFailureTask implements Runnable {
    final ResumeLoadTask owner;

    DeliverDeleteFailureTask(ResumeLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.flagCallback != null) {
            owner.flagCallback.onFailure();
        }
    }
}
