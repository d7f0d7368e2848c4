/*
 * Callbacks for the life of one media upload: start, progress in percent, a URL on success and on
 * completion, and failure or cancel.
 */
package com.lorbevan.resume.error;

/**
 * Description: 请求回调接口
 */
public interface UploadListener {

    /**
     * HttpRequestThread drives only ResultCallback, never this interface.
     */
    public void onStart();

    public void onCancel();

    public void onProgress(int percent);

    public void onComplete(String url);

    public void onFailure();

    /**
     * done with response
     * @param url
     */
    public void onSuccess(String url);
}
