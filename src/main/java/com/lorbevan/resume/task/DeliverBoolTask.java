/*
 * Posted to the main thread by ResumeTask.save; passes the update result to flagCallback when one
 * is set, then clears the task's busy flag.
 */
package com.lorbevan.resume.task;

class DeliverBoolTask implements Runnable {
    private final boolean saved;
    final ResumeTask owner;

    DeliverBoolTask(ResumeTask owner, boolean saved) {
        super();
        this.owner = owner;
        this.saved = saved;
    }

    @Override
    public void run() {
        if (owner.flagCallback != null) {
            owner.flagCallback.onResult(saved);
        }
        owner.busy = false;
    }
}
