/*
 * Receives the outcome of loading a resume for a BaseGuideActivity. A result is stored in the
 * activity's resume field before onResumeLoaded runs; an error shows a toast and closes the
 * screen.
 */
package com.lorbevan.resume.modules.guide;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.util.ToastUtils;

class ResumeLoadCallbackImpl implements LoadCallback {
    final BaseGuideActivity activity;

    ResumeLoadCallbackImpl(BaseGuideActivity activity) {
        this.activity = activity;
    }

    public void onLoaded(Resume resume, boolean success) {
        // Both paths skip all work once the activity is finishing, so a late result does not touch
        // a closing screen.
        if (!this.activity.isFinishing()) {
            this.activity.resume = resume;
            this.activity.onResumeLoaded();
        }
    }

    @Override
    public void onError(ErrorMode error, int code, String content) {
        if (!this.activity.isFinishing()) {
            ToastUtils.showToast(this.activity, R.string.toast_initial_resume_failed);
            this.activity.finish();
        }
    }

    @Override
    public void onResult(Object resume, boolean success) {
        // The generic result is cast to Resume; onLoaded does not read the success flag.
        onLoaded((Resume) resume, success);
    }
}
