/*
 * Closes a guide screen after its save. On success it runs onSaved when needsSave is true, then
 * returns the flag to the caller as extra "intent_key_result_value" with RESULT_OK; on failure it
 * shows a toast and finishes without setting a result here.
 */
package com.lorbevan.resume.modules.guide;

import android.app.Activity;
import android.content.Intent;

import com.lorbevan.resume.R;
import com.lorbevan.resume.task.FlagCallback;
import com.lorbevan.resume.util.ToastUtils;

class ResumeSaveCallbackImpl implements FlagCallback {
    final BaseGuideActivity activity;

    ResumeSaveCallbackImpl(BaseGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(this.activity, R.string.toast_save_resume_failed);
        this.activity.finish();
    }

    @Override
    public void onResult(boolean flag) {
        // The boolean returned by onSaved is discarded.
        if (this.activity.needsSave()) {
            this.activity.onSaved();
        }
        Intent intent = new Intent();
        intent.putExtra("intent_key_result_value", flag);
        // It must be set before finish() to reach the caller.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
