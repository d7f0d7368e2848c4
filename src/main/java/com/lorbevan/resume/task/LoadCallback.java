/*
 * Result or error callback for notification, resume and link loads; stop is true for single
 * results and for the last list page.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.error.ErrorMode;

public interface LoadCallback {

    void onError(ErrorMode errorMode, int code, String msg);

    void onResult(Object object, boolean stop);
}
