/* Stand-in for the WeChat SDK (not served as a jar): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
