/*
 * When a page finishes, shows the activity's event layout and passes the stored resume's video
 * avatar URL and theme to the video layout. URL loading only logs the URL and then defers to the
 * default behaviour.
 */
package com.lorbevan.resume.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbevan.resume.util.ToastUtils;

class ResumePreviewWebViewClient extends WebViewClient {

    private final ResumePreviewActivity activity;

    ResumePreviewWebViewClient(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.eventLayout.setVisibility(View.VISIBLE);
        // Relies on resumeModel having been set by ResumePreviewLoadTask before its HTML was
        // loaded.
        activity.videoLayout.showTheme(activity.resumeModel.getVideoAvatarUrl(), activity.resumeModel.getTheme());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        ToastUtils.logInfo(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
