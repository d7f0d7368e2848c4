/*
 * Loads the URL from the launching intent into a JavaScript-enabled ScrolledWebView, with
 * RatingJsBridge exposed as mowei, and hides the video overlay when closing. The video and avatar
 * methods only post runnables to handler, so their work runs on the thread that created the
 * activity, and onDestroy drops any runnables still pending.
 */
package com.lorbevan.resume.web;

import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.customviews.ScrolledWebView;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

public class ResumeRatingActivity extends BaseToolbarActivity {
    ScrolledWebView webView;
    FloatVideoLayout videoLayout;
    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_resume_rating;
    }

    @Override
    protected boolean hasOverflowMenu() {
        return false;
    }

    @Override
    protected void initContent(View layout) {
        webView = (ScrolledWebView) layout.findViewById(R.id.webView);
        videoLayout = (FloatVideoLayout) layout.findViewById(R.id.videoLayout);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new RatingWebViewClient(this));
        webView.setWebChromeClient(new RatingChromeClient(this));
        webView.addJavascriptInterface(new RatingJsBridge(this), "mowei");
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("intent_key_initial_value");
        // An invalid URL leaves the page blank; unlike in WebPageActivity, the activity stays
        // open.
        if (ValidUtils.isValidString(url)) {
            webView.loadUrl(url);
        }
        ToastUtils.logInfo("ResumeRatingActivity  url " + url);
    }

    @Override
    public void finish() {
        // Hides the video overlay before the activity finishes.
        videoLayout.setVisibility(View.INVISIBLE);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending runnable and message, so all of them are removed.
        handler.removeCallbacksAndMessages(null);
    }

    void showVideoAvatar(final String videoAvatarUrl, final String theme) {
        handler.post(new ResumeScrollSyncRunnable(this, videoAvatarUrl, theme));
    }

    final void clearVideoLayout() {
        handler.post(new HideProgressRunnable(this));
    }

    void playIntroVideo(final String url) {
        handler.post(new ResumeVideoPlayRunnable(this, url));
    }
}
