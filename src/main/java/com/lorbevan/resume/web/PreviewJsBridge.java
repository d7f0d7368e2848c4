/*
 * The object the WebView exposes to page scripts as window.mowei; only methods marked
 * @JavascriptInterface can be called from JavaScript. initialize and giveRating only log, while
 * playIntroVideo forwards the URL to the activity.
 */
package com.lorbevan.resume.web;

import android.webkit.JavascriptInterface;

import com.lorbevan.resume.util.ToastUtils;

class PreviewJsBridge {

    final ResumePreviewActivity activity;

    PreviewJsBridge(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void initialize(String videoAvatarUrl, String theme) {
        ToastUtils.logInfo("initialize   videoAvatarUrl: " + videoAvatarUrl + "   theme: " + theme);
    }

    @JavascriptInterface
    public void playIntroVideo(String introVideoUrl) {
        ToastUtils.logInfo("Play intro video url: " + introVideoUrl);
        activity.playIntroVideo(introVideoUrl);
    }

    @JavascriptInterface
    public void giveRating() {
        ToastUtils.logInfo("giveRating");
    }

}
