/* Stand-in for the WeChat SDK (not served as a jar): only the members the app calls. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public byte[] thumbData;
}
