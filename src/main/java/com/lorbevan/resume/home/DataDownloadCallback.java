/*
 * Handles the response to the data download that UpdateService starts when the server's version
 * info differs from the local copy. The request body is the diff JSON given to the constructor,
 * createParser supplies a fresh ResumeExtras, and onParsed receives the parsed object and casts it
 * back to ResumeExtras. On success the extras are saved and the server version info is written to
 * data_version.txt, the file checkDataVersion reads, so the next check compares against this
 * version.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.error.BaseRequestHandler;
import com.lorbevan.resume.error.JsonSerializable;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.AppVersionInfo;
import com.lorbevan.resume.model3.ResumeExtras;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;

class DataDownloadCallback extends BaseRequestHandler {
    final UpdateService service;
    private final String diffJson;
    private final AppVersionInfo updateInfo;

    DataDownloadCallback(UpdateService service, String diffJson, AppVersionInfo updateInfo) {
        this.service = service;
        this.diffJson = diffJson;
        this.updateInfo = updateInfo;
    }

    protected void onDataDownloaded(ResumeExtras resumeExtras) {
        try {
            // Saving the extras comes first: if it throws, the version file is not written, so the
            // next check still sees the old local version and builds the same diff again.
            JsonHelper.saveCheckResult(resumeExtras);
            JsonHelper.writeJsonToFile(updateInfo, StorageUtil.getFilePath("data_version.txt"));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }
    }

    @Override
    protected void onParsed(JsonSerializable info) {
        onDataDownloaded((ResumeExtras) info);
    }

    @Override
    public String getRequestBody() {
        // The body is the diff JSON that checkDataVersion built.
        return diffJson;
    }

    protected ResumeExtras createResponse() {
        return new ResumeExtras();
    }

    @Override
    protected void onGenericError() {

    }

    @Override
    protected void onTokenExpired() {
        SharedPrefs.getInstance(service).commitBoolean("pref_key_token_expired", true);
    }

    @Override
    protected void onUserBlocked() {
        SharedPrefs.getInstance(service).commitBoolean("pref_key_account_ilegal", true);
    }

    @Override
    protected JsonSerializable createParser() {
        return createResponse();
    }
}
