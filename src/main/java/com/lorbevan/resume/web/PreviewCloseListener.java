/*
 * Finishes ResumePreviewActivity with the ResumeTask's outcome: onResult passes its flag to
 * finishWithResult, and onFailure finishes without a success result. Both do nothing when the
 * activity is already finishing.
 */
package com.lorbevan.resume.web;

import com.lorbevan.resume.task.FlagCallback;

class PreviewCloseListener implements FlagCallback {

    final ResumePreviewActivity activity;

    PreviewCloseListener(ResumePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (!activity.isFinishing()) {
            activity.finishWithResult(result);
        }
    }

    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            activity.finishWithResult(false);
        }
    }
}
