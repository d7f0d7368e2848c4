/*
 * Reads one value from the app's own manifest meta-data and falls back to "default" when the value
 * is missing or the lookup fails.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest meta-data "CHANNEL" ("default" when absent).
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers meta-data values that Android stores as numbers or
                // booleans rather than strings.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.printError(e);
        }
        return "default";
    }
}
