/*
 * Chrome client for the rating web view that holds the activity but overrides no callbacks.
 */
package com.lorbevan.resume.web;

import android.webkit.WebChromeClient;

class RatingChromeClient extends WebChromeClient {
    private final ResumeRatingActivity activity;

    RatingChromeClient(ResumeRatingActivity activity) {
        this.activity = activity;
    }
}
