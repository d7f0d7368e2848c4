/*
 * Dialog button handler that calls commitEdit(false) on the education timelineView for whichever
 * button was pressed, since which is not read.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class EducationDialogClickListener implements DialogInterface.OnClickListener {
    final EducationGuideActivity activity;

    EducationDialogClickListener(EducationGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.timelineView.commitEdit(false);
    }
}
