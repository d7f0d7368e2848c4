/*
 * Runs one encrypted JSON POST on a worker thread using a synchronous client. execute calls
 * onStart, applies headers and starts the thread. run builds the body from the callback, encrypts
 * it and posts it, and ResponseTextHandler then handles the reply. onResponse runs on the worker
 * thread. onFinish and onError are sent through a main-looper handler with message codes 1001 and
 * 1005.
 */
package com.lorbevan.resume.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.stream.JsonReader;
import com.loopj.android.http.SyncHttpClient;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.ErrorResponse;
import com.lorbevan.resume.util.AesCipher;
import com.lorbevan.resume.util.NetUtils;
import com.lorbevan.resume.util.ToastUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.apache.http.entity.StringEntity;

/**
 * Description: HTTP请求线程
 */
public class HttpRequestThread extends Thread {

	/**
	 * Timeout in milliseconds, applied to the client in execute.
	 */
	private int timeout=15000;
	
    /**
     * Never reassigned, so run always takes the POST branch.
     */
    private RequestMode requestMode = RequestMode.REQUEST_MODE_POST;

    private String url;

    private String contentType = "application/json;charset=UTF-8";

    private Context context;

    /**
     * Set true in execute and cleared by MainThreadHandler when any result message arrives.
     */
    boolean running;

    ResultCallback callback;

    private SyncHttpClient client;

    private Map headers;

    private Handler handler;

    /**
     * Sent as the error message for request-building failures, HTTP failures and response
     * failures. It may be null.
     */
    String errorMessage;

    public HttpRequestThread(Context ctx, String url) {
       this(ctx, url, NetUtils.buildHeaders());
    }

    public HttpRequestThread(Context ctx, String url, Map headers) {
        // Bound to the main looper so that result callbacks reach the UI thread, whichever thread
        // posts them.
        handler = new MainThreadHandler(this, Looper.getMainLooper());

        this.context = ctx;

        this.url = url;

        this.client = new SyncHttpClient();

        this.headers = headers;
    }

    /**
     * The mode travels as its ordinal, and MainThreadHandler turns it back with
     * ErrorMode.values().
     */
    final void postError(ErrorMode mode, int errorCode, String errorMessage) {
        Message msg = handler.obtainMessage(1005);
        msg.getData().putInt("msg_key_error_mode", mode.ordinal());
        msg.getData().putInt("msg_key_error_code", errorCode);
        msg.getData().putString("msg_key_error_msg", errorMessage);
        handler.sendMessage(msg);
    }

    /**
     * A reply carrying error_code is reported as an ERROR_MODE_LORBEVAN error with the server's
     * code and text. An unreadable reply throws instead.
     */
    void parseErrorJson(String text) throws ResponseException{
        ErrorResponse error = new ErrorResponse();
        JsonReader reader=null;
        try{
            reader = new JsonReader(new StringReader(text));
            error.readFromJson(reader);
            postError(ErrorMode.ERROR_MODE_LORBEVAN, error.getErrorCode(), error.getErrorInfo());
        }catch(IOException ex){
            ToastUtils.printError(ex);
            throw new ResponseException("Parse error json failed");
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }

    }

    /**
     * onResponse must finish before message 1001 is sent, so that onFinish sees parsed data. If
     * onResponse throws, 1001 is not sent and the caller reports error 19999 instead.
     */
    final void handleSuccess(String json) throws ResponseException{
        if (callback != null) {
            callback.onResponse(json);
        }

        handler.sendEmptyMessage(1001);
    }

    private void applyHeaders(){
        if(headers!=null){
            Set keys = headers.keySet();
            for (Object key : keys) {
                client.addHeader((String)key, (String) headers.get(key));
            }
        }
    }

    private void postRequest() {
        StringEntity entity = null;

        try {
            String requestBody=null;
            if(callback!=null){
                requestBody = callback.getRequestBody();
            }
            // The callback's plain body is encrypted before sending. A failure in building the
            // body or encoding it leaves entity null.
            requestBody = new AesCipher().encryptString(requestBody);
            ToastUtils.logInfo(requestBody);
            entity = new StringEntity(requestBody, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            ToastUtils.printError(uee);
        }  catch (ResponseException ex) {
            ToastUtils.printError(ex);
        }

        if (entity != null) {
            client.post(this.context, this.url, entity, contentType, new ResponseTextHandler(this));
        } else {
            // With no entity, no request is sent and a self-defined error 19999 is reported with
            // errorMessage.
            postError(ErrorMode.ERROR_MODE_LORBEVAN, 19999, errorMessage);
        }
    }

    public void setErrorMessageRes(int resId)
    {
        this.errorMessage = context.getResources().getString(resId);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    /**
     * Must be called at most once, because Thread.start throws IllegalThreadStateException on a
     * second start. Retries are set to zero, so a failed request is not repeated.
     */
    public void execute(ResultCallback callback) {
        this.running = true;
        this.callback = callback;
        client.setTimeout(this.timeout);
        client.setMaxRetriesAndTimeout(0, 0);

        if(this.callback != null){
            // onStart runs on the caller's thread before the worker thread starts.
            this.callback.onStart();
        }

        applyHeaders();

        this.start();
    }

    public boolean isRunning(){
        return running;
    }

    public void cancel() {
        // Cancels the client's requests tied to this context.
        client.cancelRequests(context, true);
    }

    @Override
    public void run() {
        switch (requestMode) {
            case REQUEST_MODE_POST:
                postRequest();
                break;
            case REQUEST_MODE_GET:
                break;
            case REQUEST_MODE_DELETE:
                break;
            case REQUEST_MODE_PUT:
                break;
        }
    }




}
