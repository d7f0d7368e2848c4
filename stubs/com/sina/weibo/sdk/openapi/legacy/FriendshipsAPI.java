/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

public class FriendshipsAPI extends AbsOpenAPI {

    public FriendshipsAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** friendships/create: follows the user, answering the followed user. */
    public void create(long uid, String screenName, RequestListener listener) {
        // Nothing is followed: the given uid and name are echoed back.
        answer(user(uid, screenName), listener);
    }
}
