/*
 * Handles result messages for MyResumeFragment. Message 107 either reloads the modules or shows a
 * failure toast, depending on the clear_result flag in its data bundle.
 */
package com.lorbevan.resume.home;

import android.os.Handler;
import android.os.Message;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ToastUtils;

class RefreshHandler extends Handler {
    final MyResumeFragment fragment;

    RefreshHandler(MyResumeFragment myResumeFragment) {
        this.fragment = myResumeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 107:
                // Nothing happens unless fragment.isAdded() returns true.
                if (this.fragment.isAdded()) {
                    // getBoolean returns false for a missing key, so a message without
                    // clear_result is treated as a failure and shows the toast.
                    if (message.getData().getBoolean("clear_result")) {
                        this.fragment.refreshModules(true);
                        return;
                    } else {
                        ToastUtils.showToast(this.fragment.getActivity(), R.string.toast_refresh_resume_failed);
                        return;
                    }
                }
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
