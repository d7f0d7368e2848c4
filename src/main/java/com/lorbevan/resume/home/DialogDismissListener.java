package com.lorbevan.resume.home;

import android.content.DialogInterface;

import com.lorbevan.resume.customviews.dialogs.FinishResumeDialog;

/**
 * Listener for a dialog's dismissal. onDismiss casts the dialog to FinishResumeDialog, so it suits
 * only that dialog type.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MyResumeFragment fragment;
    private final int which;

    DialogDismissListener(MyResumeFragment myResumeFragment, int i) {
        this.fragment = myResumeFragment;
        this.which = i;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (((FinishResumeDialog) dialogInterface).isFinished() && this.which != -2) {
        }
    }
}
