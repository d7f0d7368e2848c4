/*
 * Refreshes notifications from the server: refresh stores the listener and sends a request built
 * by buildRequestBody, with ResumeListCallback saving the response and reporting back.
 */
package com.lorbevan.resume.task;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeListFetcher {
    Context context;
    RefreshListener callback;
    /**
     * Private and only ever 0 here, so every request asks for type 0.
     */
    private int type = 0;

    public ResumeListFetcher(Context context) {
        this.context = context;
    }

    /**
     * Package-visible so ResumeListCallback.getRequestBody can call it; returns null if a
     * JSONException interrupts building.
     */
    final String buildRequestBody() throws ResponseException {
        long lastId = StorageUtil.getLatestNotificationId(-1);

        String authToken = SharedPrefs.getInstance(context).getString("pref_key_access_token", "");
        String uid = SharedPrefs.getInstance(context).getString("pref_key_user_id", "");

        String body = null;
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("token", authToken);
            json.put("type", type);
            // -1 means no stored notification id, so last_id is left out; with a latest id of 57
            // the body carries last_id 57.
            if (lastId != -1) {
                json.put("last_id", lastId);
            }

            // Sends a fixed limit of 90 on every request.
            json.put("limit", 90);
            body = json.toString();
        } catch (JSONException e) {
            ToastUtils.printError(e);
        }

        return body;
    }

    private void requestList() {
        HttpRequestThread request = new HttpRequestThread(context, ApiUrls.messageListUrl());
        request.setErrorMessageRes(R.string.notification_refresh_failed);
        request.execute(new ResumeListCallback(this));
    }

    public void refresh(RefreshListener callback) {
        // Stored before the request, as ResumeListCallback reads it for both error and success.
        this.callback = callback;
        requestList();
    }
}
