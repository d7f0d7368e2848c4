/*
 * Posted when ResumeTask.save throws; calls flagCallback.onFailure if set, and clears busy in
 * either case so isBusy reports false.
 */
package com.lorbevan.resume.task;

class DeliverSaveFailureTask implements Runnable {
    final ResumeTask owner;

    DeliverSaveFailureTask(ResumeTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.flagCallback != null) {
            owner.flagCallback.onFailure();
        }

        owner.busy = false;
    }
}
