/*
 * Shows the page whose URL arrives in the intent_key_initial_value extra, in a JavaScript-enabled
 * WebView handled by WebPageViewClient.
 */
package com.lorbevan.resume.web;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.util.ValidUtils;

public class WebPageActivity extends BaseToolbarActivity {

    private WebView webView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected boolean hasOverflowMenu() {
        return false;
    }

    @Override
    protected void initContent(View layout) {
        webView = (WebView) layout.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.setWebViewClient(new WebPageViewClient(this));
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("intent_key_initial_value");
        // Without a valid URL the activity closes at once; the return keeps loadUrl from running
        // after finish.
        if (!ValidUtils.isValidString(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
