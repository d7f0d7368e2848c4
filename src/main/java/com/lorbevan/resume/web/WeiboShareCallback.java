/*
 * Turns a Weibo share's progress and outcome into ResumePreviewActivity UI: a sharing dialog, then
 * dismissal and a success or failure toast.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.R;
import com.lorbevan.resume.social.ShareCallback;
import com.lorbevan.resume.util.ToastUtils;

class WeiboShareCallback implements ShareCallback {

    final ResumePreviewActivity activity;

    WeiboShareCallback(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        activity.showLoading(R.string.dialog_progress_sharing);
    }

    @Override
    public void onSuccess() {
        // The outcome callbacks do nothing if the activity is already finishing, so no dialog or
        // toast reaches a screen that is closing.
        if (!activity.isFinishing()) {
            com.a.a.g.a(activity, "forword_weibo");
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.toast_share_success);
        }
    }

    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.toast_share_failed);
        }
    }
}
