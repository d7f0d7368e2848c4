/*
 * A Runnable that shareAfterDelay posts with a 500 ms delay; when it runs, it calls shareResume
 * with the showLoading flag it was built with.
 */
package com.lorbevan.resume.web;

class DelayedShareTask implements Runnable {

    final ResumePreviewActivity activity;

    private final ShareType shareType;

    private final boolean showLoading;

    DelayedShareTask(ResumePreviewActivity activity, ShareType shareType, boolean showLoading) {
        this.activity = activity;
        this.shareType = shareType;
        this.showLoading = showLoading;
    }

    @Override
    public void run() {
        activity.shareResume(shareType, showLoading);
    }
}
