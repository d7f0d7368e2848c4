package com.lorbevan.resume.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.auth.QQToken;
import com.lorbevan.resume.social.SocialLoginMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps what a social sign-in returned: the account name and avatar that Settings shows, the
 * Weibo token, and the login request body (the social id and profile) that loginUrl receives.
 */
public class SocialLoginHelper {

    /**
     * Returns the login request body, or null when the user has no id or name.
     */
    public static String saveWeiboUser(Context context, User user) {
        if (user == null) {
            return null;
        }
        return saveUser(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO, user.idstr,
                user.screen_name, user.avatar_large);
    }

    public static String saveQqUser(Context context, JSONObject userInfo, QQToken token) {
        if (userInfo == null || token == null) {
            return null;
        }
        return saveUser(context, SocialLoginMode.SOCIAL_LOGIN_MODE_QQ, token.getOpenId(),
                userInfo.optString("nickname"), userInfo.optString("figureurl_qq_2"));
    }

    public static String saveWechatUser(Context context, JSONObject userInfo) {
        if (userInfo == null) {
            return null;
        }
        return saveUser(context, SocialLoginMode.SOCIAL_LOGIN_MODE_WECHAT,
                userInfo.optString("openid"), userInfo.optString("nickname"),
                userInfo.optString("headimgurl"));
    }

    private static String saveUser(Context context, SocialLoginMode mode, String openId,
                                   String name, String avatar) {
        if (!ValidUtils.isValidString(openId) || !ValidUtils.isValidString(name)) {
            return null;
        }
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        prefs.commitString("pref_key_setting_user_name", name);
        prefs.commitString("pref_key_setting_user_avatar", avatar == null ? "" : avatar);
        JSONObject body = new JSONObject();
        try {
            body.put("platform", mode.name());
            body.put("openid", openId);
            body.put("nickname", name);
            body.put("avatar", avatar);
        } catch (JSONException e) {
            ToastUtils.printError(e);
            return null;
        }
        return body.toString();
    }

    public static void saveWeiboToken(Context context, Oauth2AccessToken token) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        prefs.commitString("pref_key_weibo_uid", token.getUid());
        prefs.commitString("pref_key_weibo_token", token.getToken());
        prefs.commitLong("pref_key_weibo_expires", token.getExpiresTime());
    }

    public static Oauth2AccessToken loadWeiboToken(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString("pref_key_weibo_uid", ""));
        token.setToken(prefs.getString("pref_key_weibo_token", ""));
        token.setExpiresTime(prefs.getLong("pref_key_weibo_expires", 0L));
        return token;
    }

    /**
     * True when the current session was signed in with this platform.
     */
    public static boolean isLoginMode(Context context, SocialLoginMode mode) {
        return LoginChecker.isLoggedIn(context) && SharedPrefs.getInstance(context)
                .getInt("pref_keys_social_login_mode", -1) == mode.ordinal();
    }

    /**
     * True when the platform's own sign-in is still valid; only Weibo keeps one (its token).
     */
    public static boolean isModeLoginValid(Context context, SocialLoginMode mode) {
        return mode == SocialLoginMode.SOCIAL_LOGIN_MODE_WEIBO
                && loadWeiboToken(context).isSessionValid();
    }
}
