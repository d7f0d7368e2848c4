/*
 * Receives WeChat SDK callbacks. initData creates the API and passes it the launch intent, and
 * onNewIntent does the same for later intents. onResp sends type 2 responses to the share handler
 * and type 1 responses to the login handler. The share handler shows a toast for the result and
 * closes the activity. The login handler sends an in-app broadcast with a success flag, plus the
 * auth code on success, and then closes the activity.
 */
package com.lorbevan.resume.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.util.ToastUtils;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before onNewIntent, which uses the api field without a null check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one, not the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Any other response type falls through and nothing happens.
        switch (resp.getType()) {
            case 2: // send message to WeChat
                handleShareResult(resp);
                break;
            case 1: // auth
                handleLoginResult(resp);
                break;
        }
    }

    private void handleShareResult(BaseResp baseResp) {
        // Error codes other than these three show no toast, but the activity still finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showCenterToast(this, R.string.toast_share_failed);
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showCenterToast(this, R.string.toast_share_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showCenterToast(this, R.string.toast_share_cancel);
                break;
        }
        finish();
    }

    private void handleLoginResult(BaseResp resp) {
        // Sent for every error code. For codes other than the three handled, it carries no result
        // extra, so receivers have to allow for a missing flag.
        Intent intent = new Intent("broadcast_action_wechat_login");
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showCenterToast(this, R.string.toast_auth_failed);
                intent.putExtra("intent_key_wechat_result", false);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast holds because type 1 responses come from SendAuth requests.
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                intent.putExtra("intent_key_wechat_result", true);
                intent.putExtra("intent_key_wechat_code", authResp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showCenterToast(this, R.string.toast_auth_canceled);
                intent.putExtra("intent_key_wechat_result", false);
                break;
        }
        // LocalBroadcastManager delivers the intent only to receivers registered within this app's
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
