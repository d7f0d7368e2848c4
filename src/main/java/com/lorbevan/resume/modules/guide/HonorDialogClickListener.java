/*
 * Dialog button handler that calls commitEdit(false) on the honor timelineView, ignoring which
 * button was pressed.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class HonorDialogClickListener implements DialogInterface.OnClickListener {
    final HonorGuideActivity activity;

    HonorDialogClickListener(HonorGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.timelineView.commitEdit(false);
    }
}
