/*
 * Base for worker threads that return one SingleCallback result on the main thread; execute stores
 * the callback before starting the thread.
 */
package com.lorbevan.resume.task;

import android.os.Handler;
import android.os.Looper;

public abstract class CallbackThread extends Thread {
    protected SingleCallback callback;
    protected Handler mainHandler;

    public CallbackThread() {
        super();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(SingleCallback callback) {
        this.callback = callback;
        start();
    }
}
