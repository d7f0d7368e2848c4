/*
 * Receives the Weibo app's reply to a share request, shows a toast for the result and closes
 * itself. initData creates the API object and handles the starting intent. onNewIntent sends later
 * intents to a reused instance through that same API object, so it depends on initData having run
 * first.
 */
package com.lorbevan.resume.social;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.util.ToastUtils;

public class WeiboShareActivity extends BaseActivity implements IWeiboHandler.Response {

    private IWeiboShareAPI weiboApi;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_ID");
        weiboApi.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 show the success, cancel and failure toasts. Any other code shows
        // nothing, but the activity still finishes.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.showToast(this, R.string.toast_share_success);
                break;
            case 1:
                ToastUtils.showToast(this, R.string.toast_share_cancel);
                break;
            case 2:
                ToastUtils.logDebug("Share to weibo failed and error message is " + baseResponse.errMsg);
                ToastUtils.showToast(this, R.string.toast_share_failed);
                break;
        }

        finish();
    }

}
