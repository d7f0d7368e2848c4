/*
 * Requests a resume link: load stores the listener, builds an auth JSON body from the context and,
 * when it is valid, sends it to the resume-link URL through HttpRequestThread with
 * ResumeLinkCallback.
 */
package com.lorbevan.resume.task;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.ValidUtils;

public class ResumeLinkLoader {
    private Context context;
    LoadCallback listener;
    String link;

    public ResumeLinkLoader(Context context) {
        this.context = context;
    }

    private String buildRequestBody() {
        return JsonHelper.buildAuthJson(context);
    }

    private void requestLink() {
        String data = buildRequestBody();
        // An invalid body means no request is sent; the failure is reported synchronously on the
        // caller's thread with ERROR_MODE_LORBEVAN and code 19999.
        if (!ValidUtils.isValidString(data)) {
            if (listener != null) {
                listener.onError(ErrorMode.ERROR_MODE_LORBEVAN,
                        19999,
                        context.getResources().getString(R.string.obtain_resume_link_failed));
            }

            return;
        }

        HttpRequestThread request = new HttpRequestThread(context, ApiUrls.resumeLinkUrl());
        request.setErrorMessageRes(R.string.obtain_resume_link_failed);
        request.execute(new ResumeLinkCallback(this, data));
    }

    public void load(LoadCallback listener) {
        // Set before requestLink so both the early error and ResumeLinkCallback can reach it.
        this.listener = listener;
        requestLink();
    }
}
