/*
 * Holds the MyResumeFragment and an incomplete-item index given at construction, for use when a
 * finish-resume dialog is dismissed.
 */
package com.lorbevan.resume.home;

import android.content.DialogInterface;

import com.lorbevan.resume.customviews.dialogs.FinishResumeDialog;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MyResumeFragment fragment;
    private final int incompleteIndex;

    DialogDismissListener(MyResumeFragment myResumeFragment, int incompleteIndex) {
        this.fragment = myResumeFragment;
        this.incompleteIndex = incompleteIndex;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The dismissed dialog is cast to FinishResumeDialog, so this listener must only be
        // attached to that dialog type, or the cast throws ClassCastException.
        if (((FinishResumeDialog) dialogInterface).isFinished() && this.incompleteIndex != -2) {
        }
    }
}
