/*
 * Success or error listener for ResumeListFetcher's notification refresh.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.error.ErrorMode;

public interface RefreshListener {

    void onError(ErrorMode errorMode, int code, String msg);

    void onSuccess();
}
