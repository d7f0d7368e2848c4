/*
 * Receives the resume that ResumeTask loads for an upload. It wraps the resume together with the
 * upload params, access token and user id in a ResumeUpload, adds that to the service's queue and
 * asks the service to start the next upload.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.ResumeUpload;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.util.ToastUtils;

class ResumeLoadCallback implements LoadCallback {
    final UploadService service;
    private final UploadParams settings;

    ResumeLoadCallback(UploadService service, UploadParams settings) {
        this.service = service;
        this.settings = settings;
    }

    public void onResumeLoaded(Resume resume, boolean success) {
        final ResumeUpload task = new ResumeUpload(resume, settings, service.getAccessToken(), service.getLoginUserId());
        service.uploadQueue.add(task);
        // processNextUpload returns at once while another upload runs, so this task may wait in
        // the queue until that upload finishes.
        service.processNextUpload();
    }

    @Override
    public void onError(ErrorMode errorPointMode, int errorCode, String message) {
        ToastUtils.logDebug("Load resume to upload queue failed");
    }

    @Override
    public void onResult(Object result, boolean success) {
        onResumeLoaded((Resume) result, success);
    }
}
