package com.lorbevan.resume.util;

import android.content.Context;

/**
 * A session exists once JsonHelper.saveUserInfo has stored the user id and the access token.
 */
public class LoginChecker {

    public static boolean isLoggedIn(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        return ValidUtils.isValidString(prefs.getString("pref_key_user_id", ""))
                && ValidUtils.isValidString(prefs.getString("pref_key_access_token", ""));
    }
}
