/*
 * Receives ScreenshotSaver's progress and turns it into UI and a share. onSaving shows a
 * processing dialog, and onBitmapReady acts only for Weibo, sharing the bitmap directly. onSaved
 * passes the file path to shareTo for every type, and onSaveFailed shows a failure toast.
 */
package com.lorbevan.resume.web;

import android.graphics.Bitmap;

import com.lorbevan.resume.R;
import com.lorbevan.resume.social.ScreenshotSaveCallback;
import com.lorbevan.resume.util.ToastUtils;

class ShareResultListener implements ScreenshotSaveCallback {

    final ResumePreviewActivity activity;

    private final ShareType shareType;

    ShareResultListener(ResumePreviewActivity activity, ShareType shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onSaving() {
        activity.showLoading(R.string.dialog_progress_procesing);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // These finishing checks keep dialogs and toasts off an activity that is closing; onSaving
        // has no such check.
        if (!activity.isFinishing()) {
            if (shareType == ShareType.SHARE_TYPE_WEIBO) {
                activity.dismissLoading();
                activity.shareScreenshot(bitmap);
            }
        }
    }

    @Override
    public void onSaved(String path) {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.shareTo(shareType, path);
        }
    }

    @Override
    public void onSaveFailed() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.toast_share_failed);
        }
    }
}
