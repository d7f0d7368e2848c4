/*
 * Chrome client for the preview web view that holds the activity but overrides no callbacks.
 */
package com.lorbevan.resume.web;

import android.webkit.WebChromeClient;

class ResumePreviewChromeClient extends WebChromeClient {

    private final ResumePreviewActivity activity;

    ResumePreviewChromeClient(ResumePreviewActivity activity) {
        this.activity = activity;
    }
}
