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
    public void onError(ErrorMode errorMode, int i, String str) {
        if (this.fragment.isAdded()) {
            this.fragment.dismissLoadingDialog();
            ((BaseToolbarActivity) this.fragment.getActivity()).onError(errorMode, i, str);
        }
    }

    @Override
    public void onResult(Object obj, boolean z) {
        // The result must be a String. The flag is passed on but is not used.
        onLinkSuccess((String) obj, z);
    }

    public void onLinkSuccess(String str, boolean z) {
        if (this.fragment.isAdded()) {
            this.fragment.dismissLoadingDialog();
            this.fragment.sendEmail(str);
        }
    }
}
