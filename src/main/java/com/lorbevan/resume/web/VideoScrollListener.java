package com.lorbevan.resume.web;

import com.lorbevan.resume.customviews.ScrollChangeListener;

class VideoScrollListener implements ScrollChangeListener {

    private final String theme;
    private final ResumeScrollSyncRunnable parent;

    VideoScrollListener(ResumeScrollSyncRunnable parent, String theme) {
        this.parent = parent;
        this.theme = theme;
    }

    @Override
    public void onScrollChanged(int width, int position) {
        // Passes width minus position. For example, width 800 and position 300 give 500.
        parent.activity.videoLayout.applyMaskAt(theme, width - position);
    }
 }
