/*
 * Dialog button handler that calls commitEdit(false) on certTimelineView, ignoring which button
 * was pressed.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class SkillSectionDialogClickListener implements DialogInterface.OnClickListener {
    final SkillGuideActivity activity;

    SkillSectionDialogClickListener(SkillGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.certTimelineView.commitEdit(false);
    }
}
