/*
 * Forwards each web view scroll change to the video layout's mask, reaching the activity through
 * the parent runnable.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.customviews.ScrollChangeListener;

class VideoScrollListener implements ScrollChangeListener {

    private final String theme;
    private final ResumeScrollSyncRunnable parent;

    VideoScrollListener(ResumeScrollSyncRunnable parent, String theme) {
        this.parent = parent;
        this.theme = theme;
    }

    /**
     * The difference is negative when scrolling back up. For example, top 300 after oldTop 800
     * gives -500.
     */
    @Override
    public void onScrollChanged(int top, int oldTop) {
        // Passes top minus oldTop. For example, top 800 and oldTop 300 give 500.
        parent.activity.videoLayout.applyMaskAt(theme, top - oldTop);
    }
 }
