/*
 * Clears the rating activity's video layout on whatever thread runs it.
 */
package com.lorbevan.resume.web;

class HideProgressRunnable implements Runnable {

    private final ResumeRatingActivity activity;

    HideProgressRunnable(ResumeRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoLayout.clear();
    }
}
