/*
 * Drives SettingActivity's UI through a Weibo follow request. Start shows a progress dialog.
 * Success or failure dismisses that dialog and shows a centered toast with the matching message.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.R;
import com.lorbevan.resume.social.WeiboFollowCallback;
import com.lorbevan.resume.util.ToastUtils;

class FollowCallback implements WeiboFollowCallback {
    final SettingActivity activity;

    FollowCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onFollowStart() {
        this.activity.showLoading(R.string.dialog_progress_procesing);
    }

    @Override
    public void onFollowSuccess() {
        // A finishing activity is left alone, so no dialog dismissal or toast is attempted on a
        // screen that is closing; the same guard is used for failure.
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoading();
            ToastUtils.showCenterToast(this.activity, R.string.toast_follow_success);
        }
    }

    @Override
    public void onFollowFailure() {
        if (!this.activity.isFinishing()) {
            this.activity.dismissLoading();
            ToastUtils.showCenterToast(this.activity, R.string.toast_follow_failed);
        }
    }
}
