/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
