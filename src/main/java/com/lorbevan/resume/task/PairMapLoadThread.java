/*
 * Builds an insertion-ordered map from the primary and secondary paths via
 * DataFileReader.loadPicker on a worker thread, then posts DeliverPairMapTask or, after logging a
 * ResponseException, DeliverFailureTask.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.ToastUtils;

import java.util.LinkedHashMap;

public class PairMapLoadThread extends CallbackThread {
    private String primary;
    private String secondary;

    public PairMapLoadThread(String primary, String secondary) {
        super();
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        LinkedHashMap result = null;
        try {
            // Returning early with no callback skips the read and keeps DeliverPairMapTask from
            // running without one.
            if (callback == null) {
                return;
            }

            result = DataFileReader.loadPicker(primary, secondary);
            mainHandler.post(new DeliverPairMapTask(this, result));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            mainHandler.post(new DeliverFailureTask(this));
        }
    }
}
