/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI extends AbsOpenAPI {

    public StatusesAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** statuses/upload: a status with a picture. */
    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        // The bitmap, lat and lon are ignored and nothing is posted; the SDK uploads them.
        answer(status(content), listener);
    }

    /** statuses/update: a text status. */
    public void update(String content, String lat, String lon, RequestListener listener) {
        answer(status(content), listener);
    }

    private String status(String content) {
        JSONObject status = new JSONObject();
        try {
            status.put("id", System.currentTimeMillis());
            status.put("text", content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return status.toString();
    }
}
