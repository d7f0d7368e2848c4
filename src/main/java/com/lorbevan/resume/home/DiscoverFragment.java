/*
 * Shows a server-rendered discover page inside a WebView. loadDiscoverPage sends a GET to the
 * discover URL with an encrypted auth parameter built from the stored user id and access token,
 * and hands the response to a DiscoverResponseHandler that holds this fragment. showPage copies
 * the first Set-Cookie header into the WebView cookie store before loading the HTML. The page is
 * reloaded on the first data load, when the fragment becomes visible again, and on every resume
 * once it has loaded.
 */
package com.lorbevan.resume.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.error.HttpHelper;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.AesCipher;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class DiscoverFragment extends LoadingPagerFragment {

    WebView webView;

    TextView emptyView;

    private void loadDiscoverPage() {
        // The user id and token are concatenated with no separator before encryption, and missing
        // preferences fall back to empty strings.
        String userId = SharedPrefs.getInstance(getActivity()).getString("pref_key_user_id", "");
        String accessToken = SharedPrefs.getInstance(getActivity()).getString("pref_key_access_token", "");

        Map<String, String> params = new HashMap<>();
        // If encryption fails, the error is printed and the request still goes out without the
        // auth parameter.
        try {
            params.put("auth", new AesCipher().encryptString(userId + accessToken));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }

        ToastUtils.logInfo("Discover url: " + ApiUrls.discoverUrl());
        HttpHelper.setRedirectsEnabled(true);
        HttpHelper.get(getActivity(), ApiUrls.discoverUrl(), params, new DiscoverResponseHandler(this));
    }

    void openExternalUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.printError(e);
        }
    }

    void showPage(Header[] headers, String responseBody) {

        if (headers != null) {
            for (Header header : headers) {
                // The header name is compared case-sensitively, and only the first Set-Cookie
                // header is stored because the loop breaks after it.
                if (header.getName().equals("Set-Cookie")) {
                    CookieManager.getInstance().setAcceptCookie(true);
                    CookieManager.getInstance().setCookie(ApiUrls.discoverUrl(), header.getValue());
                    break;
                }
            }
        }
        emptyView.setVisibility(View.GONE);
        // Using the discover URL as the base URL makes relative links in the returned HTML resolve
        // against that URL.
        webView.loadDataWithBaseURL(ApiUrls.discoverUrl(), responseBody, "text/html", "UTF-8", "");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onVisibleAgain() {
        loadDiscoverPage();
    }

    @Override
    protected void onDataLoaded() {
        loadDiscoverPage();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity this fragment starts, including external links opened through
        // openExternalUrl, gets the slide-in-from-right transition.
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.keep_original_page);
    }

    @Override
    protected void initView(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.webView);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HomeWebViewClient(this));
        webView.setWebChromeClient(new HomeChromeClient(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads here only after the first load has happened; that first load comes from
        // onDataLoaded.
        if (isLoaded()) {
            loadDiscoverPage();
        }
    }
}
