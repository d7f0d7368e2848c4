/*
 * If the video URL is a valid string, shows the themed video layout and registers a
 * VideoScrollListener on the web view so that scrolling updates the mask. Otherwise it does
 * nothing.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.util.ValidUtils;

class ResumeScrollSyncRunnable implements Runnable {

    private final String videoUrl;
    private final String theme;
    /**
     * Package-private so that VideoScrollListener can reach the activity through this runnable.
     */
    final ResumeRatingActivity activity;

    ResumeScrollSyncRunnable(ResumeRatingActivity activity,
                             String videoUrl,
                             String theme) {
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.theme = theme;
    }

    @Override
    public void run() {
        if(ValidUtils.isValidString(videoUrl)) {
            activity.videoLayout.showTheme(videoUrl, theme);
            activity.webView.setOnScrollChangedCallback(
                    new VideoScrollListener(this, theme));
        }
    }
}
