/*
 * Drives the avatar guide screen through one upload: a loading dialog on start, a copy of the
 * cropped image into the file cache on success, and on completion the new avatar is shown and its
 * file name is stored as the resume's photo URL. Failure and cancel close the dialog and show the
 * avatar mask again. Each UI step is skipped once the activity is finishing.
 */
package com.lorbevan.resume.modules.guide;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.RequestListenerBase;
import com.lorbevan.resume.util.FileCacheUtils;
import com.lorbevan.resume.util.StorageUtil;

class AvatarUploadCallback extends RequestListenerBase {

    final AvatarGuideActivity activity;

    AvatarUploadCallback(AvatarGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading(R.string.dialog_progress_uploading);
    }

    @Override
    public void onProgress(int code) {
    }

    @Override
    public void onComplete(String fileName) {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.showAvatar(false, true, fileName, activity.avatarView.getThumbSize());
            activity.resume.setPhotoUrl(fileName);
        }
    }

    /**
     * Uploading is enabled again on failure, as it is on cancel.
     */
    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.avatarView.setMaskVisible(true);
        }
    }

    /**
     * Caches the image at the avatar crop path under the uploaded file name, at the avatar view's
     * thumbnail size. It uses the application context rather than the activity and touches no
     * views, so it runs without an isFinishing check.
     */
    @Override
    public void onSuccess(String fileName) {
        FileCacheUtils.copyToCache(activity.getApplicationContext(),
                StorageUtil.getAvatarCropPath(), fileName, activity.avatarView.getThumbSize());
    }

    @Override
    public void onCancel() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.avatarView.setMaskVisible(true);
        }
    }
}
