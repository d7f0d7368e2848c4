/*
 * Callback contract for HttpRequestThread. onStart runs on the caller's thread. getRequestBody and
 * onResponse run on the request thread. onFinish or onError follows on the main thread.
 */
package com.lorbevan.resume.error;

import com.lorbevan.resume.exception.ResponseException;

/**
 * Description: 请求回调接口
 */
public interface ResultCallback {

    public void onStart();

    /**
     * done with response
     * @param json
     */
    public void onResponse(String json) throws ResponseException;

    public void onError(ErrorMode mode, int errorCode, String errorMsg);

    public void onFinish();

    public String getRequestBody() throws ResponseException;
}
