/*
 * Maps a choice in the share dialog to a delayed share.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.customviews.dialogs.OnShareTargetListener;
import com.lorbevan.resume.social.WeiboShareHelper;

class SharePanelListener implements OnShareTargetListener {

    final ResumePreviewActivity activity;

    SharePanelListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareTargetSelected(int position, boolean isChecked) {
        // Positions follow the icon order in showShareDialog. isChecked becomes needThank for
        // goShare. For Weibo, showLoading is whether WeiboShareHelper reports share support; the
        // other targets pass true. Any other position does nothing.
        switch (position) {
            case 0:
                WeiboShareHelper helper = new WeiboShareHelper(activity);
                activity.shareAfterDelay(ShareType.SHARE_TYPE_WEIBO, isChecked, helper.isWeiboShareSupported());
                break;
            case 1:
                activity.shareAfterDelay(ShareType.SHARE_TYPE_FRIENDCYCLE, isChecked, true);
                break;
            case 2:
                activity.shareAfterDelay(ShareType.SHARE_TYPE_WECHAT, isChecked, true);
                break;
            case 3:
                activity.shareAfterDelay(ShareType.SHARE_TYPE_EMAIL, isChecked, true);
                break;
        }
    }
}
