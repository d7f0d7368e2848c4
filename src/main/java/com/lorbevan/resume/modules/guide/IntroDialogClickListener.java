/*
 * Dialog button handler that calls cancelEditing on the intro screen's introEditView for any
 * button pressed.
 */
package com.lorbevan.resume.modules.guide;

import android.content.DialogInterface;

class IntroDialogClickListener implements DialogInterface.OnClickListener {
    final IntroGuideActivity activity;

    IntroDialogClickListener(IntroGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.introEditView.cancelEditing();
    }
}
