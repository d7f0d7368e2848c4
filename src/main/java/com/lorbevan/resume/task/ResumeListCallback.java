/*
 * HttpRequestThread callback for ResumeListFetcher: asks the fetcher for the request body, stores
 * the returned notification JSON, and on finish clears the unread flag and pushed notifications
 * before reporting success.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.util.NotificationUtils;
import com.lorbevan.resume.util.PushManager;
import com.lorbevan.resume.util.SharedPrefs;

class ResumeListCallback implements ResultCallback {
    final ResumeListFetcher owner;

    ResumeListCallback(ResumeListFetcher owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode errorMode, int code, String msg) {
        if (owner.callback != null) {
            owner.callback.onError(errorMode, code, msg);
        }
    }

    @Override
    public void onResponse(String json) throws ResponseException {
        // Stores the raw response through NotificationUtils; any ResponseException it throws
        // passes to the caller.
        NotificationUtils.saveNotifications(json);
    }

    @Override
    public String getRequestBody() throws ResponseException {
        return owner.buildRequestBody();
    }

    @Override
    public void onFinish() {
        // Unread state is reset before onSuccess, so the listener already sees it cleared.
        SharedPrefs.getInstance(owner.context).commitBoolean("pref_key_unread_msg", false);
        PushManager.clearNotifications(owner.context);
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
    }
}
