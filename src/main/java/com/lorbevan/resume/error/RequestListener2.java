package com.lorbevan.resume.error;

/**
 * Description: 请求回调接口
 */
public interface RequestListener2 {

    /**
     * HttpRequestThread drives only ResultCallback, never this interface.
     */
    public void onStart();

    public void onCancel();

    public void onErrorRes(int errorId);

    public void onErrorMessage(String errorMsg);

    public void onFinish();

    /**
     * done with response
     * @param json
     */
    public void onSuccess(String json);
}
