/*
 * Reports the result of a status post from postWeiboStatus. Any completed response is success
 * without its body being read, and any Weibo exception is failure. Nothing happens without a share
 * callback.
 */
package com.lorbevan.resume.social;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareListener implements RequestListener {

    final WeiboShareHelper helper;

    WeiboShareListener(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(String response) {
        if (helper.shareCallback != null) {
            helper.shareCallback.onSuccess();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (helper.shareCallback != null) {
            helper.shareCallback.onFailure();
        }
    }

}
