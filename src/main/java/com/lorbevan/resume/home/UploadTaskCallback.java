/*
 * Per-task callback handed to the HttpRequestThread that runs one UploadRequest. It serializes the
 * task as the JSON request body and passes the response text to the service for parsing. On
 * finish, it lets the service record the result and then decide whether to start the next upload
 * or stop. Token expiry and a blocked account set the matching preference flag and cancel every
 * queued upload.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.error.ErrorModeHandler;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.UploadRequest;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

class UploadTaskCallback extends ErrorModeHandler {
    final UploadService service;
    private final UploadRequest task;

    UploadTaskCallback(UploadService service, UploadRequest task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void onResponse(String response) throws ResponseException {
        service.parseAndBroadcast(task, response);
    }

    @Override
    public void onFinished(boolean success) {
        // The result is recorded before finishIfIdle, so preferences are written before the next
        // task starts or the services stop.
        service.handleUploadResult(task, success);
        service.finishIfIdle();
    }

    @Override
    public String getRequestBody() throws ResponseException {
        return JsonHelper.uploadEntityToJson(task);
    }

    @Override
    public void onTokenExpired() {
        ToastUtils.logDebug("onTokenExpired");
        SharedPrefs.getInstance(service).commitBoolean("pref_key_token_expired", true);
        service.cancelAllUploads();
    }

    @Override
    public void onUserBlocked() {
        ToastUtils.logDebug("onAccountIlegal");
        SharedPrefs.getInstance(service).commitBoolean("pref_key_account_ilegal", true);
        service.cancelAllUploads();
    }
}
