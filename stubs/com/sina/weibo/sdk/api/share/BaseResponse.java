/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

/** errCode 0 = sent, 1 = cancelled, 2 = failed. */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
