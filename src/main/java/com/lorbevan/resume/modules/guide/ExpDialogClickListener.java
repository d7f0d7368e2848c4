/*
 * Dialog button handler that calls commitEdit(false) on the experience timelineView for any button
 * pressed.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class ExpDialogClickListener implements DialogInterface.OnClickListener {
    final ExpGuideActivity activity;

    ExpDialogClickListener(ExpGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.timelineView.commitEdit(false);
    }
}
