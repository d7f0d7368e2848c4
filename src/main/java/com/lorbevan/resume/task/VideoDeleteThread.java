/*
 * Deletes a stored video file on a background thread; outcomes are only logged and no callback is
 * given.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.io.File;

public class VideoDeleteThread extends Thread {
    private String path;

    public VideoDeleteThread(String path) {
        super();
        this.path = path;
    }

    public void startDelete() {
        // The thread starts only for a valid path; otherwise the attempt is logged and nothing
        // runs.
        if (ValidUtils.isValidString(path)) {
            start();
        } else {
            ToastUtils.logInfo("video address is empty");
        }
    }

    @Override
    public void run() {
        // path is resolved to a file location through StorageUtil before the existence check.
        String videoPath = StorageUtil.getVideoFilePath(path);
        File file = new File(videoPath);
        if (file.exists()) {
            if (file.delete()) {
                ToastUtils.logInfo("Delete video success");
            } else {
                ToastUtils.logInfo("Delete video failed");
            }
        } else {
            ToastUtils.logInfo("video file is not exist");
        }
    }
}
