package com.lorbevan.resume.customviews.dialogs;

import android.app.Dialog;

/**
 * Passes the dialog along so the receiver can dismiss or query it.
 */
public interface OnDialogInputListener {
    public void onDialogInput(Dialog dialog, String result);
}
