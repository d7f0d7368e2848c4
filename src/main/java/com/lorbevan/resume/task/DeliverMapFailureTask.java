/*
 * Main-thread failure report for MapLoadThread; does nothing without a callback, otherwise calls
 * onFailure.
 */
package com.lorbevan.resume.task;

class DeliverMapFailureTask implements Runnable {
    final MapLoadThread owner;

    DeliverMapFailureTask(MapLoadThread owner) {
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
