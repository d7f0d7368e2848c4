package com.lorbevan.resume.web;

class ClearVideoRunnable implements Runnable {

    private final ResumeRatingActivity activity;

    ClearVideoRunnable(ResumeRatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoLayout.clear();
    }
}
