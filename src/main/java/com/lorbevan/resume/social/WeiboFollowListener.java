/*
 * Maps the follow request's network result to the helper's follow callback. Any completed response
 * counts as success without its body being read, and any Weibo exception counts as failure.
 * Nothing happens if no callback is set.
 */
package com.lorbevan.resume.social;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboFollowListener implements RequestListener {

    final WeiboShareHelper helper;

    WeiboFollowListener(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onComplete(String response) {
        if (helper.followCallback != null) {
            helper.followCallback.onFollowSuccess();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        if (helper.followCallback != null) {
            helper.followCallback.onFollowFailure();
        }
    }

}
