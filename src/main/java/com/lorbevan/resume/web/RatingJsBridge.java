/*
 * Exposes three methods to page JavaScript, each logging its call and then forwarding it to the
 * rating activity. giveRating clears the video layout, initialize shows the video avatar with a
 * theme, and playIntroVideo passes on an intro video URL.
 */
package com.lorbevan.resume.web;

import android.webkit.JavascriptInterface;

import com.lorbevan.resume.util.ToastUtils;

class RatingJsBridge {

    private final ResumeRatingActivity activity;

    RatingJsBridge(ResumeRatingActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void giveRating() {
        ToastUtils.logInfo("giveRating");
        activity.clearVideoLayout();
    }

    @JavascriptInterface
    public void initialize(String videoAvatarUrl,
                           String theme) {
        ToastUtils.logInfo("initialize videoAvatarUrl  " + videoAvatarUrl + " theme " + theme);
        activity.showVideoAvatar(videoAvatarUrl, theme);
    }

    @JavascriptInterface
    public void playIntroVideo(String url) {
        ToastUtils.logInfo("Play intro video url: " + url);
        activity.playIntroVideo(url);
    }
}
