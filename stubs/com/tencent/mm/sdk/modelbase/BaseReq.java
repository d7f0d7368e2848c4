/* Stand-in for the WeChat SDK (not served as a jar): only the members the app calls. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** 1 auth, 2 send message. */
    public abstract int getType();
}
