package com.lorbevan.resume.home;

import android.content.DialogInterface;

/**
 * Calls logoutAndClearData on the activity whichever dialog button fired. The button index is ignored.
 */
class SettingClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.logoutAndClearData();
    }
}
