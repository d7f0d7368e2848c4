/*
 * Sends GET requests through one static AsyncHttpClient. The two shorter get overloads pass null
 * for headers and params. When a headers map is given, the client's headers are replaced before
 * the request is sent.
 */
package com.lorbevan.resume.error;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;
import java.util.Set;

/**
 * Description: Http Get Utility
 */
public class HttpHelper {

    /**
     * Shared by every caller, so headers and redirect settings set here apply to all later
     * requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, responseHandler);
    }

    public static void get(Context context, String url,  Map headers,
                           AsyncHttpResponseHandler responseHandler) {
        get(context, url, headers, null, responseHandler);
    }

    /**
     * Get
     */
    public static void get(Context context, String url,  Map headers, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        if(headers!=null){
            // A call with null headers keeps whatever headers an earlier call left on the shared
            // client.
            addHeaders(headers);
        }

        client.get(context,url, params, responseHandler);
    }

    public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    /**
     * 设置请求头信息
     */
    private static void addHeaders(Map headers) {
        // Clears the old headers first, so that headers from an earlier call are not sent along
        // with the new ones.
        client.removeAllHeaders();
        Set keys = headers.keySet();
        for (Object key : keys) {
            // Keys and values are cast to String. A map holding other types throws
            // ClassCastException.
            String value = (String) headers.get(key);
            client.addHeader((String)key, value);
        }
    }

    public static void setRedirectsEnabled(boolean redirectsEnabled) {
        client.setEnableRedirects(redirectsEnabled);
    }
}
