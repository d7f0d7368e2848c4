/*
 * Converts dp to pixels, reads the status bar height from the platform dimension, and resizes
 * views to screen-wide squares, optionally extended by the status bar.
 */
package com.lorbevan.resume.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Density conversions and the sizing of the square video areas.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform lacks the resource, and the height then counts
        // as 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes the view a square as wide as the screen, less the margin resource on each side
     * (-1 for none).
     */
    public static void adjustLayout(Activity activity, View view, int marginRes) {
        int margin = marginRes == -1 ? 0 : activity.getResources().getDimensionPixelSize(marginRes);
        // Example: a 1080 px wide screen with a 16 px margin gives 1080 - 32 = 1048 px for both
        // width and height.
        int size = activity.getResources().getDisplayMetrics().widthPixels - 2 * margin;
        // The view must already have layout params, as it does once inflated; they are edited and
        // set back so the new size takes effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }

    /**
     * Like adjustLayout, with the status bar height added below the square.
     */
    public static void adjustForStatusBar(Activity activity, View view, int marginRes) {
        adjustLayout(activity, view, marginRes);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height += getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }
}
