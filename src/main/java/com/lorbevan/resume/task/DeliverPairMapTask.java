/*
 * Delivers the ordered map from PairMapLoadThread to callback.onSuccess on the main thread; the
 * thread posts this only when a callback is set.
 */
package com.lorbevan.resume.task;

import java.util.Map;

class DeliverPairMapTask implements Runnable {
    private final Map result;
    final PairMapLoadThread owner;

    DeliverPairMapTask(PairMapLoadThread owner, Map result) {
        super();
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(result);
    }
}
