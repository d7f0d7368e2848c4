/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Open API calls: a valid token gets the answer, any other a WeiboException; both on the main thread. */
public abstract class AbsOpenAPI {
    protected final Oauth2AccessToken accessToken;

    protected AbsOpenAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** A user object as the user calls answer it. */
    protected static String user(long uid, String screenName) {
        try {
            return new JSONObject().put("idstr", String.valueOf(uid)).put("screen_name", screenName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void answer(final String response, final RequestListener listener) {
        // No request reaches the Weibo server: the given text is the answer whenever the token is
        // valid, whereas the SDK answers with what the server sends.
        final boolean valid = accessToken != null && accessToken.isSessionValid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (valid) {
                    listener.onComplete(response);
                } else {
                    listener.onWeiboException(new WeiboException("invalid access token"));
                }
            }
        });
    }
}
