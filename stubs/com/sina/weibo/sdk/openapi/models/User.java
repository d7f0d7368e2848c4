/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo user as users/show answers it. */
public class User {
    public String idstr;
    public String screen_name;
    public String avatar_large;

    /** Null when the text is not a user object. */
    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.idstr = json.optString("idstr", "");
            user.screen_name = json.optString("screen_name", "");
            user.avatar_large = json.optString("avatar_large", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
