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

    public static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    /** The errCode the Weibo app answers a share with: 0 sent, 1 cancelled, 2 failed. A test may set it. */
    public static int answer = 0;

    /** The API level of the installed Weibo app. A test may set it. */
    public static int supportApi = 10351;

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
            return supportApi;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            return supportApi >= 10350;
        }

        @Override
        public boolean sendRequest(BaseRequest request) {
            lastRequest = request;
            Intent intent = new Intent(ACTION_SDK_REQ_ACTIVITY);
            intent.setPackage(context.getPackageName());
            intent.putExtra("_weibo_resp_errcode", answer);
            intent.putExtra("_weibo_resp_errstr", answer == 2 ? "share failed" : null);
            intent.putExtra("_weibo_transaction", request.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
            response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            response.transaction = intent.getStringExtra("_weibo_transaction");
            handler.onResponse(response);
            return true;
        }
    }
}
