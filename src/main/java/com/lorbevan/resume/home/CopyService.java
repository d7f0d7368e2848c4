/*
 * Copies the named files out of assets_resource.zip into the app's files directory on the
 * IntentService worker thread. The caller passes the file list as a string-list extra. A static
 * flag tells callers whether a service instance exists, so they can skip starting another copy.
 */
package com.lorbevan.resume.home;

import android.app.IntentService;
import android.content.Intent;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

/**
 * Intent service copying assets files.
 */
public class CopyService extends IntentService {

    /**
     * Static, so one flag is shared across instances. It is set in onCreate and cleared in
     * onDestroy, which makes it true for the whole life of the service, not only while
     * copyAssetFiles runs.
     */
    private static boolean copying = false;

    public CopyService () {
        this("copy_service_name");
    }

    public CopyService(String name) {
        super(name);
    }

    /**
     * Flag for copying status.
     *
     * @return true if service is copying, false otherwise.
     */
    public static boolean isCopying() {
        return copying;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        copying = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        copying = false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> missingFiles = intent.getStringArrayListExtra(
                "intent_key_initial_value");

        // A missing or invalid list skips the copy. A ResponseException from the copy is logged
        // through ToastUtils and not rethrown, so the intent still completes.
        if (ValidUtils.isValidCollection(missingFiles)) {
            try {
                StorageUtil.copyAssetFiles(CopyService.this,
                        "assets_resource.zip", StorageUtil.getFilesDir(), missingFiles);
            } catch (ResponseException e) {
                ToastUtils.printError(e);
                ToastUtils.logDebug("Copy assets json files failed");
            }
        }
    }
}
