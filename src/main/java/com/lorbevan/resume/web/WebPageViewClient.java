/*
 * Keeps navigation inside the web view, and when a page finishes, copies its title into the
 * activity's title.
 */
package com.lorbevan.resume.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

    private final WebPageActivity activity;

    WebPageViewClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.setTitleText(view.getTitle());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true stops the system from passing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
