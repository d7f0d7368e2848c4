/*
 * Small helpers: one checks whether a package is installed by asking PackageManager for its info,
 * and one encodes a bitmap to PNG bytes.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * PNG bytes of the bitmap; with recycle set the bitmap is recycled once encoded.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // Recycling comes after compress has copied the pixels into output, so the returned
            // bytes stay valid.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
