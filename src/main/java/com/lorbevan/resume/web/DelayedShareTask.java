package com.lorbevan.resume.web;

/**
 * Posted by shareAfterDelay so the capture runs after the page has had 500 ms to redraw.
 */
class DelayedShareTask implements Runnable {

    final ResumePreviewActivity activity;

    private final ShareType shareType;

    private final boolean withDelay;

    DelayedShareTask(ResumePreviewActivity activity, ShareType shareType, boolean withDelay) {
        this.activity = activity;
        this.shareType = shareType;
        this.withDelay = withDelay;
    }

    @Override
    public void run() {
        activity.shareResume(shareType, withDelay);
    }
}
