/*
 * Progress and results of a ScreenshotSaver; onSaving is called only just before a background save
 * starts.
 */
package com.lorbevan.resume.social;

import android.graphics.Bitmap;

public interface ScreenshotSaveCallback {
    void onSaving();

    void onBitmapReady(Bitmap bitmap);

    void onSaved(String filePath);

    void onSaveFailed();
}
