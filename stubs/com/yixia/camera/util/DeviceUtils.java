// Stand-in for the Yixia recorder SDK's device helper (com.yixia.camera.util.DeviceUtils): screen
// metrics from the platform. Only the members the app calls.
package com.yixia.camera.util;

import android.content.Context;

public class DeviceUtils {

    public static int dipToPX(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
