/*
 * Load callback that hands a loaded resume to MyResumeFragment. onResult casts the data to Resume,
 * stores it on the fragment and runs refreshModules with the upload flag given at construction.
 * Both success and error do nothing once the fragment is no longer added, so a late result never
 * touches a detached fragment.
 */
package com.lorbevan.resume.home;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.util.ToastUtils;

class ResumeRefreshCallback implements LoadCallback {

    final MyResumeFragment fragment;
    private final boolean refreshFlag;

    ResumeRefreshCallback(MyResumeFragment fragment, boolean refreshFlag) {
        this.fragment = fragment;
        this.refreshFlag = refreshFlag;
    }

    public void onResumeLoaded(Resume resume, boolean isFromNet) {
        if (fragment.isAdded()) {
            fragment.resume = resume;
            fragment.refreshModules(refreshFlag);
        }
    }

    @Override
    public void onError(ErrorMode errorMode, int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtils.showToast(fragment.getActivity(), R.string.toast_refresh_resume_failed);
        }
    }

    @Override
    public void onResult(Object data, boolean isFromNet) {
        onResumeLoaded((Resume) data, isFromNet);
    }
}
