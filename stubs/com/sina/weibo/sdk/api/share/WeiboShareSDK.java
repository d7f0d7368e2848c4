/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The share API: sendRequest plays the Weibo app, which answers the sending app's activity for
 * ACTION_SDK_REQ_ACTIVITY with the result in the extras; handleWeiboResponse reads them back.
 */
public class WeiboShareSDK {

    public static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.api.share.SHARE_RESULT";

    /** The API level of the installed Weibo app: the one the app asks for to send multi-messages. */
    private static final int SUPPORT_API = 10351;

    /** The last request the Weibo app received, as the app handed it over. */
    public static BaseRequest lastRequest;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context);
    }

    static class ShareApi implements IWeiboShareAPI {
        private final Context context;

        ShareApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return SUPPORT_API;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return SUPPORT_API > 0;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            // The Weibo app never opens: every request is answered at once as sent (errcode 0) by
            // the caller's own activity, whereas the SDK hands it to the installed Weibo app.
            lastRequest = request;
            Intent intent = new Intent(ACTION_SDK_REQ_ACTIVITY);
            intent.setPackage(context.getPackageName());
            intent.putExtra("errcode", 0);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra("errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("errcode", 2);
            response.errMsg = intent.getStringExtra("errmsg");
            handler.onResponse(response);
            return true;
        }
    }
}
