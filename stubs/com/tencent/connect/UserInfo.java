/* Stand-in for the QQ SDK (not served as a jar): only the members the app calls. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** get_user_info: the profile of the token's openid, or an error for an invalid session. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError());
                    return;
                }
                // The nickname is made up from the openid and no request is sent, unlike the SDK,
                // which fetches the profile.
                JSONObject profile = new JSONObject();
                try {
                    profile.put("nickname", "qq_" + token.getOpenId().substring(0, 8));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(profile);
            }
        });
    }
}
