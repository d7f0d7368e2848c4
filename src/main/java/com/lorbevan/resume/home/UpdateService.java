/*
 * Runs a two-step update check each time an intent is handled. fetchUpdateInfo requests the
 * version info, and UpdateCallback reacts to it. For non-forced cases, checkDataVersion compares
 * that info with the copy stored in data_version.txt; when they differ, downloadUpdateData posts
 * the diff to the tag URL and DataDownloadCallback saves the result and the new version file. UI
 * events go through postUpdateEvent to the main looper, and the static running flag is true
 * between onCreate and onDestroy.
 */
package com.lorbevan.resume.home;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorbevan.resume.EventMode;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.AppVersionInfo;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class UpdateService extends IntentService {
    private static boolean running = false;

    public UpdateService(String name) {
        super(name);
    }

    public UpdateService() {
        this("UpdateService");
    }

    void checkDataVersion(AppVersionInfo appVersionInfo) {
        // If loading the local version or building the diff throws, diffJson stays null and the
        // error is only printed.
        String diffJson = null;
        try {
            AppVersionInfo localVersionInfo = DataFileReader.loadVersion(StorageUtil.getFilePath("data_version.txt"));
            diffJson = appVersionInfo.buildDiffJson(localVersionInfo);
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }

        // The download starts only when ValidUtils accepts the diff. The server info is passed
        // along so DataDownloadCallback can save it as the new local version afterwards.
        if (ValidUtils.isValidString(diffJson)) {
            ToastUtils.logInfo("Need update data");
            downloadUpdateData(diffJson, appVersionInfo);
        }
    }

    void postUpdateEvent(EventMode eventMode) {
        // A new main-looper Handler is created per call, so the event is dispatched later on the
        // main thread, not inside this call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new EventPostRunnable(this, eventMode));
    }

    private void downloadUpdateData(String diffJson, AppVersionInfo versionInfo) {
        // The diff JSON travels as the request body, through DataDownloadCallback.getRequestBody.
        HttpRequestThread dataTask = new HttpRequestThread(this, ApiUrls.resumeTagUrl());

        dataTask.execute(new DataDownloadCallback(this, diffJson, versionInfo));
    }

    public static boolean isRunning() {
        return running;
    }

    private void fetchUpdateInfo() {
        HttpRequestThread checkTask = new HttpRequestThread(this, ApiUrls.checkVersionUrl());

        checkTask.execute(new UpdateCallback(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ToastUtils.logInfo("Start update service");
        fetchUpdateInfo();
    }
}
