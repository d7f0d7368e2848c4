/*
 * Reads a list from the file at path on its own thread via DataFileReader.loadList and posts
 * DeliverListTask with it, or logs and posts DeliverListFailureTask when the read throws
 * ResponseException.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.ToastUtils;

import java.util.List;

public class ListLoadThread extends CallbackThread {
    private String path;

    public ListLoadThread(String path) {
        super();
        this.path = path;
    }

    @Override
    public void run() {
        List result = null;
        try {
            result = DataFileReader.loadList(path);
            mainHandler.post(new DeliverListTask(this, result));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            mainHandler.post(new DeliverListFailureTask(this));
        }
    }
}
