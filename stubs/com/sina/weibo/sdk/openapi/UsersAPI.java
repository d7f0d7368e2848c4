/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI extends AbsOpenAPI {

    public UsersAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** users/show: the user with this uid. */
    public void show(long uid, RequestListener listener) {
        // A made-up screen name; the SDK returns the account's real one.
        answer(user(uid, "weibo_" + uid), listener);
    }
}
