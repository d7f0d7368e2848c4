package com.lorbevan.resume.web;

import com.lorbevan.resume.customviews.ScrollChangeListener;

class VideoScrollListener implements ScrollChangeListener {

    private final String url;
    private final ResumeScrollSyncRunnable parent;

    VideoScrollListener(ResumeScrollSyncRunnable parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onScrollChanged(int width, int position) {
        // Passes width minus position. For example, width 800 and position 300 give 500.
        parent.activity.videoLayout.applyMaskAt(url, width - position);
    }
 }
