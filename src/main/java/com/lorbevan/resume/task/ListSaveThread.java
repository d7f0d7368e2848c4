/*
 * Saves a custom list through JsonHelper on a worker thread and reports through DoneListener on
 * the main thread; execute sets the callback, then starts the thread.
 */
package com.lorbevan.resume.task;

import android.os.Handler;
import android.os.Looper;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.ToastUtils;

import java.util.List;

public class ListSaveThread extends Thread {
    private List list;
    Handler handler = null;
    DoneListener callback;
    boolean saved = false;

    public ListSaveThread(List list) {
        super();
        this.list = list;
        handler = new Handler(Looper.getMainLooper());
    }

    public void execute(DoneListener callback) {
        this.callback = callback;
        start();
    }

    @Override
    public void run() {
        try {
            JsonHelper.saveCustomList(list);
            // Set only after saveCustomList returns, so a ResponseException leaves saved false and
            // DeliverSaveResultTask reports onFailure.
            saved = true;
        } catch (ResponseException e) {
            ToastUtils.logDebug(e.getMessage());
        }

        // Posted whether or not the save succeeded.
        handler.post(new DeliverSaveResultTask(this));
    }
}
