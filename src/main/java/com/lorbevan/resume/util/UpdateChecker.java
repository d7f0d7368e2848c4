package com.lorbevan.resume.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.home.UpdateService;
import com.lorbevan.resume.model2.AppVersionInfo;

/**
 * App version checks: UpdateService asks the server, getUpdateMode compares the answer with the
 * installed version, and the resumed screen shows the dialog.
 */
public class UpdateChecker {

    /**
     * A required version stored by an earlier check that is newer than the installed one shows
     * the forced dialog at once, and no check is started whose answer would show a second one.
     * Otherwise the service is started unless a check is already running.
     */
    public static void checkUpdate(Activity activity) {
        String required = SharedPrefs.getInstance(activity).getString("pref_key_app_require", "");
        if (compareVersions(getVersionName(activity), required) < 0) {
            showUpdateDialog(activity, true);
        } else if (!UpdateService.isRunning()) {
            activity.startService(new Intent(activity, UpdateService.class));
        }
    }

    /**
     * Older than appRequireAndroid: forced. Else older than appNewestAndroid: update. Else none.
     */
    public static UpdateMode getUpdateMode(Context context, AppVersionInfo versionInfo) {
        String installed = getVersionName(context);
        if (compareVersions(installed, versionInfo.getAppRequireAndroid()) < 0) {
            return UpdateMode.UPDATE_MODE_FORECE;
        } else if (compareVersions(installed, versionInfo.getAppNewestAndroid()) < 0) {
            return UpdateMode.UPDATE_MODE_UPDATE;
        }
        return UpdateMode.UPDATE_MODE_NONE;
    }

    /**
     * A forced dialog cannot be cancelled: its buttons open the store or quit the app.
     */
    public static void showUpdateDialog(Activity activity, boolean force) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitleResource(R.string.dialog_alert_default_title);
        dialog.setMessageResource(force ? R.string.update_message_force : R.string.update_message);
        dialog.setPositiveButton(R.string.update_button_now, new UpdateDialogListener(activity, false));
        if (force) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton(R.string.common_quit, new UpdateDialogListener(activity, true));
        } else {
            dialog.setNegativeButton(R.string.update_button_later, null);
        }
        dialog.show();
    }

    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.printError(e);
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: "1.10" is
     * newer than "1.9" and "2" equals "2.0". An empty or null version counts as 0.
     */
    static int compareVersions(String first, String second) {
        String[] a = first == null ? new String[0] : first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? NumberParser.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? NumberParser.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
