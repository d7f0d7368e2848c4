/*
 * WebChromeClient with no overrides, so the web view keeps the default chrome behaviour.
 */
package com.lorbevan.resume.home;

import android.webkit.WebChromeClient;

class HomeChromeClient extends WebChromeClient {

    final DiscoverFragment homeFragment;

    HomeChromeClient(DiscoverFragment fragment) {
        this.homeFragment = fragment;
    }

}
