// Stand-in for the Yixia video recorder SDK's entry class (com.yixia.camera.VCamera): a device
// camera/encoder library that can't be had here. It only keeps the video cache folder.
package com.yixia.camera;

import android.content.Context;

import java.io.File;

public class VCamera {

    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    /** Makes sure the cache folder exists. */
    public static void initialize(Context context) {
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }
}
