package com.lorbevan.resume.web;

import com.lorbevan.resume.util.ValidUtils;

class ResumeScrollSyncRunnable implements Runnable {

    private final String url;
    private final String title;
    /**
     * Package-visible so VideoScrollListener can reach the activity's video layout.
     */
    final ResumeRatingActivity activity;

    ResumeScrollSyncRunnable(ResumeRatingActivity activity,
                             String url,
                             String title) {
        this.activity = activity;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        // With an invalid URL, neither the avatar nor the scroll callback is set.
        if(ValidUtils.isValidString(url)) {
            activity.videoLayout.showTheme(url, title);
            activity.webView.setOnScrollChangedCallback(
                    new VideoScrollListener(this, title));
        }
    }
}
