/*
 * Decides where links tapped in the discover web view go. Every URL is intercepted by returning
 * true, so the web view itself never navigates. A URL containing the API base URL opens an in-app
 * activity, and any other URL goes to the fragment's openExternalUrl.
 */
package com.lorbevan.resume.home;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.ValidUtils;
import com.lorbevan.resume.web.ResumeRatingActivity;
import com.lorbevan.resume.web.WebPageActivity;

class HomeWebViewClient extends WebViewClient {

    final DiscoverFragment homeFragment;

    HomeWebViewClient(DiscoverFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(ValidUtils.isValidString(url)) {
            if(url.contains(ApiUrls.getBaseUrl())) {
                // Tapping the discover URL itself does nothing. Any other base-URL link with
                // "rate" anywhere in it, such as a path ending "/rate/1", opens
                // ResumeRatingActivity, and all remaining links open WebPageActivity. Both get the
                // URL as their initial value.
                if(!url.equals(ApiUrls.discoverUrl())) {
                    if(url.contains("rate")) {
                        Intent intent = new Intent(homeFragment.getActivity(), ResumeRatingActivity.class);
                        intent.putExtra("intent_key_initial_value", url);
                        homeFragment.startActivity(intent);
                    } else {
                        Intent intent = new Intent(homeFragment.getActivity(), WebPageActivity.class);
                        intent.putExtra("intent_key_initial_value", url);
                        homeFragment.startActivity(intent);
                    }
                }
            } else {
                homeFragment.openExternalUrl(url);
            }
        }
        return true;
    }
}
