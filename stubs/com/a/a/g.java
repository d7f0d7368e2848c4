// Stand-in for the analytics SDK's agent (shrunk name com.a.a.g): the app reports page pauses,
// resumes, the splash start and named events to it. This only logs them: no network.
package com.a.a;

import android.content.Context;
import android.util.Log;

public class g {

    private static final String TAG = "Analytics";

    /** Page paused (onPause). */
    public static synchronized void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** Page resumed (onResume). */
    public static synchronized void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** App started from the splash screen. */
    public static synchronized void c(Context context) {
        a(context, "app_start");
    }

    /** Logs a named event. */
    public static synchronized void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId + " in " + context.getClass().getSimpleName());
    }
}
