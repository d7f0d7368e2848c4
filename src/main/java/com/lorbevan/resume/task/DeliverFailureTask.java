/*
 * Posted to the main thread when PairMapLoadThread's read fails; calls the thread's callback
 * onFailure unless it is null.
 */
package com.lorbevan.resume.task;

class DeliverFailureTask implements Runnable {
    final PairMapLoadThread owner;

    DeliverFailureTask(PairMapLoadThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback == null) {
            return;
        }
        owner.callback.onFailure();
    }
}
