/*
 * Reports ResumeTask.load's outcome on the main thread: onError(null, 0, null) when no resume was
 * read, otherwise onResult(resume, true); busy is cleared only when loadCallback is set.
 */
package com.lorbevan.resume.task;

class DeliverResumeTask implements Runnable {
    final ResumeTask owner;

    DeliverResumeTask(ResumeTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadCallback != null) {
            if (owner.resume == null) {
                owner.loadCallback.onError(null, 0, null);
            } else {
                owner.loadCallback.onResult(owner.resume, true);
            }
            owner.busy = false;
        }
    }
}
