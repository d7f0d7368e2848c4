/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI extends AbsOpenAPI {

    public UsersAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** users/show: the user with this uid. */
    public void show(long uid, RequestListener listener) {
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
            user.put("screen_name", "weibo_" + uid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(user.toString(), listener);
    }
}
