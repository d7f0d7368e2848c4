/*
 * Main-thread failure report for ListLoadThread: calls its callback's onFailure when a callback
 * was given.
 */
package com.lorbevan.resume.task;

class DeliverListFailureTask implements Runnable {
    final ListLoadThread owner;

    DeliverListFailureTask(ListLoadThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailure();
        }
    }
}
