/*
 * Reads a map with DataFileReader.loadCerts on a worker thread and posts it, or a failure report,
 * to the main thread.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.ToastUtils;

import java.util.Map;

public class MapLoadThread extends CallbackThread {
    private String path;

    public MapLoadThread(String path) {
        super();
        this.path = path;
    }

    @Override
    public void run() {
        Map result = null;
        try {
            // Without a callback the file is not read and nothing is posted; DeliverMapTask
            // depends on this check.
            if (callback == null) {
                return;
            }

            result = DataFileReader.loadCerts(path);
            mainHandler.post(new DeliverMapTask(this, result));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            mainHandler.post(new DeliverMapFailureTask(this));
        }
    }
}
