/* Stand-in for the Weibo SDK (not served as a jar): only the members the app calls. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect URL and scope an authorization asks for; the SSO stand-in needs none of them. */
public class WeiboAuth {

    /**
     * All four arguments are ignored; the SDK keeps them for authorization.
     */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
