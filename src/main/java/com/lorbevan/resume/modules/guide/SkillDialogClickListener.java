/*
 * Dialog button handler that calls commitEdit(false) on skillTimelineView for any button pressed.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class SkillDialogClickListener implements DialogInterface.OnClickListener {
    final SkillGuideActivity activity;

    SkillDialogClickListener(SkillGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.skillTimelineView.commitEdit(false);
    }
}
