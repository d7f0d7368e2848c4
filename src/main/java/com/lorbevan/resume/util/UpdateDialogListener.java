package com.lorbevan.resume.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update dialog buttons: opens this app's store page, or with quit set leaves the app as Home's
 * double-back exit does (RESULT_OK closes the login screen beneath).
 */
class UpdateDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final boolean quit;

    UpdateDialogListener(Activity activity, boolean quit) {
        this.activity = activity;
        this.quit = quit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (quit) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.logDebug(e.getMessage());
        }
    }
}
