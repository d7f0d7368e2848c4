package com.lorbevan.resume.home.message;

import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.task.LoadCallback;

/**
 * Forwards the resume link result to the fragment. Both paths do nothing unless fragment.isAdded() is
 * true, and both dismiss the progress dialog first.
 */
class ResumeLinkCallback implements LoadCallback {
    final JobMessageDetailFragment fragment;

    ResumeLinkCallback(JobMessageDetailFragment jobMessageDetailFragment) {
        this.fragment = jobMessageDetailFragment;
    }

    @Override
    public void onError(ErrorMode errorMode, int code, String message) {
        if (this.fragment.isAdded()) {
            this.fragment.dismissLoadingDialog();
            ((BaseToolbarActivity) this.fragment.getActivity()).onError(errorMode, code, message);
        }
    }

    @Override
    public void onResult(Object result, boolean flag) {
        // The result must be a String. The flag is passed on but is not used.
        onLinkSuccess((String) result, flag);
    }

    public void onLinkSuccess(String link, boolean flag) {
        if (this.fragment.isAdded()) {
            this.fragment.dismissLoadingDialog();
            this.fragment.sendEmail(link);
        }
    }
}
