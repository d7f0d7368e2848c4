/*
 * Callback for sending user feedback. onStart shows an uploading progress, and getRequestBody
 * builds the body from the stored text through NetUtils. onFinish or onError closes that progress:
 * success shows a toast and finishes the activity, while an error goes to the activity's own
 * onError.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.R;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.SimpleResultCallback;
import com.lorbevan.resume.util.NetUtils;
import com.lorbevan.resume.util.ToastUtils;

class FeedbackSendTask extends SimpleResultCallback {

    private final String feedbackText;
    final FeedbackActivity activity;

    FeedbackSendTask(FeedbackActivity activity, String text) {
        this.activity = activity;
        this.feedbackText = text;
    }

    @Override
    public void onStart() {
        activity.showLoading(R.string.progress_uploading);
    }

    @Override
    public void onError(ErrorMode errorMode, int errorCode, String message) {
        // Both outcome methods skip all UI work once the activity is finishing, so a closing
        // screen is left untouched.
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            activity.onError(errorMode, errorCode, message);
        }
    }

    @Override
    public String getRequestBody() throws ResponseException {
        return NetUtils.buildFeedbackBody(activity.getApplicationContext(), feedbackText);
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            activity.dismissLoading();
            ToastUtils.showCenterToast(activity, R.string.toast_feedback_send_success);
            activity.finish();
        }
    }
}
