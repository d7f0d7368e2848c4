/*
 * Reports ListSaveThread's outcome on the main thread: onSuccess when saved was set, otherwise
 * onFailure; then removes every pending callback and message on that thread's handler, all only
 * when a callback is set.
 */
package com.lorbevan.resume.task;

class DeliverSaveResultTask implements Runnable {
    final ListSaveThread owner;

    DeliverSaveResultTask(ListSaveThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            if (owner.saved) {
                owner.callback.onSuccess();
            } else {
                owner.callback.onFailure();
            }

            owner.handler.removeCallbacksAndMessages(null);
        }
    }
}
