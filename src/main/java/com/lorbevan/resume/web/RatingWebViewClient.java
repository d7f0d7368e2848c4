/*
 * Web view client for the rating page. When a page starts loading, it clears the activity's video
 * layout so overlays from the previous page are removed. When the page finishes, it logs the URL
 * and copies the document title into the activity's title.
 */
package com.lorbevan.resume.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbevan.resume.util.ToastUtils;

class RatingWebViewClient extends WebViewClient {

    private final ResumeRatingActivity activity;

    RatingWebViewClient(ResumeRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ToastUtils.logInfo(
                "ResumeRatingActivity onPageFinished url is "
                + url);
        activity.setTitleText(view.getTitle());
    }

    @Override
    public void onPageStarted(WebView view,
                              String url,
                              Bitmap favicon) {
        // The superclass call runs first, then the video layout is cleared, then the start is
        // logged.
        super.onPageStarted(view, url, favicon);
        activity.videoLayout.clear();
        ToastUtils.logInfo("onPageStarted");
    }
}
