/* Stand-in for the WeChat SDK (not served as a jar): only the members the app calls. */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * The API plays the WeChat app: sendReq answers by starting the caller's
 * &lt;package&gt;.wxapi.WXEntryActivity with the response in its extras, which handleIntent reads
 * back and hands to the event handler.
 */
public class WXAPIFactory {

    /** The last request the WeChat app received, as the app handed it over. */
    public static BaseReq lastRequest;

    /** The WeChat account signed in on this device; each sign-in code carries it, before the dot. */
    public static String accountId = "wxuser7f3a9c";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    static class WXApi implements IWXAPI {
        private final Context context;
        private final String appId;
        private boolean registered;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = this.appId.equals(appId);
            return registered;
        }

        @Override
        public int getWXAppSupportAPI() {
            // The installed WeChat app has the level the app asks for to share to moments.
            return 0x21020001;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // No WeChat app opens: every request is answered at once with ERR_OK by starting the
            // caller's own WXEntryActivity, unlike the SDK, which hands the request to the
            // installed WeChat app.
            if (!registered) {
                return false;
            }
            lastRequest = req;
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.code = accountId + "." + UUID.randomUUID().toString().replace("-", "");
                resp = authResp;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("type")) {
                return false;
            }
            Bundle extras = intent.getExtras();
            BaseResp resp = extras.getInt("type") == 1
                    ? new SendAuth.Resp() : new SendMessageToWX.Resp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
