// Stand-in for the analytics SDK's agent (shrunk name com.a.a.g): the app reports page pauses,
// resumes, the splash start and named events to it. This keeps them on the device only: no network.
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class g {

    private static final String TAG = "Analytics";

    private static final Map<String, Integer> events = new HashMap<String, Integer>();

    private static String resumedPage;

    /** Page paused (onPause). */
    public static synchronized void a(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    /** Page resumed (onResume). */
    public static synchronized void b(Context context) {
        resumedPage = context.getClass().getName();
    }

    /** App started from the splash screen. */
    public static synchronized void c(Context context) {
        a(context, "app_start");
    }

    /** Counts a named event. */
    public static synchronized void a(Context context, String eventId) {
        Integer count = events.get(eventId);
        events.put(eventId, count == null ? 1 : count + 1);
        Log.d(TAG, "event " + eventId + " in " + context.getClass().getSimpleName());
    }
}
