/*
 * Bridges an HttpRequestThread request to ResumeLinkLoader: supplies the prepared auth body,
 * parses the response's link into the loader, then reports it from onFinish; errors go straight to
 * the loader's listener.
 */
package com.lorbevan.resume.task;

import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResumeLinkCallback implements ResultCallback {
    private final String requestBody;
    final ResumeLinkLoader loader;

    ResumeLinkCallback(ResumeLinkLoader loader, String requestBody) {
        super();
        this.loader = loader;
        this.requestBody = requestBody;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode errorMode, int code, String msg) {
        if (loader.listener != null) {
            loader.listener.onError(errorMode, code, msg);
        }
    }

    @Override
    public void onResponse(String json) throws ResponseException {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string when the key is absent, so a response without link
            // stores "" rather than null.
            loader.link = jsonObject.optString("link");
        } catch (JSONException e) {
            // The JSONException is replaced by a ResponseException with a fixed message.
            throw new ResponseException("Parse resume link failed");
        }
    }

    @Override
    public String getRequestBody() {
        return requestBody;
    }

    @Override
    public void onFinish() {
        if (loader.listener != null) {
            // Always reports stop as true, since a link is a single result.
            loader.listener.onResult(loader.link, true);
        }
    }
}
