// Stand-in for the analytics SDK's config class (shrunk name com.a.a.a_2): the app hands it the
// install channel that reports are tagged with. Kept in memory only.
package com.a.a;

public class a_2 {

    private static String channel;

    /** Sets the channel reports are tagged with. */
    public static void a(String channelName) {
        channel = channelName;
    }
}
