/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
