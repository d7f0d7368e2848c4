/*
 * Delivers MapLoadThread's map to callback.onSuccess on the main thread; the thread posts this
 * only when callback is non-null.
 */
package com.lorbevan.resume.task;

import java.util.Map;

class DeliverMapTask implements Runnable {
    private final Map result;
    final MapLoadThread owner;

    DeliverMapTask(MapLoadThread owner, Map result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(result);
    }
}
