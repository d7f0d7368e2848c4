package com.lorbevan.resume.web;

class HideProgressRunnable implements Runnable {

    private final ResumeRatingActivity activity;

    HideProgressRunnable(ResumeRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Despite the class name, this only hides the video layout.
        activity.videoLayout.clear();
    }
}
