// Stand-in for the analytics SDK's config class (shrunk name com.a.a.a_2): the app hands it the
// install channel that reports are tagged with. No reports leave the device, so it keeps nothing.
package com.a.a;

public class a_2 {

    /** Sets the channel reports are tagged with. */
    public static void a(String channelName) {
    }
}
