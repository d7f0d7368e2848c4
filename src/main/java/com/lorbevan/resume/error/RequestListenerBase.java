package com.lorbevan.resume.error;

/**
 * Description: 请求回调接口
 */
public abstract class RequestListenerBase implements UploadListener {

}
