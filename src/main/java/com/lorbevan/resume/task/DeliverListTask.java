/*
 * Carries the list read by ListLoadThread to the main thread and hands it to the callback's
 * onSuccess, skipping delivery when no callback is set.
 */
package com.lorbevan.resume.task;

import java.util.List;

class DeliverListTask implements Runnable {
    private final List list;
    final ListLoadThread owner;

    DeliverListTask(ListLoadThread owner, List list) {
        super();
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(list);
        }
    }
}
