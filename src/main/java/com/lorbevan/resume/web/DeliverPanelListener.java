/*
 * Maps a choice in the deliver dialog to a delayed share.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.customviews.dialogs.OnShareTargetListener;

class DeliverPanelListener implements OnShareTargetListener {

    final ResumePreviewActivity activity;

    DeliverPanelListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareTargetSelected(int position, boolean isChecked) {
        // Positions follow the icon order in showDeliverDialog (0 WeChat, 1 email). isChecked is
        // ignored, needThank is always false and showLoading is always true; any other position
        // does nothing.
        switch (position) {
            case 0:
                activity.shareAfterDelay(ShareType.SHARE_TYPE_DELIVER_WECHAT, false, true);
                break;
            case 1:
                activity.shareAfterDelay(ShareType.SHARE_TYPE_DELIVER_EMAIL, false, true);
                break;
        }
    }
}
