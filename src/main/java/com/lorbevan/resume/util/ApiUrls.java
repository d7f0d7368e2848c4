/*
 * Builds every server address by appending a fixed path to one static base address. Each getter
 * concatenates at call time. URLs built after loadBaseUrl therefore use the stored host, while
 * strings built earlier keep the old one.
 */
package com.lorbevan.resume.util;

import android.content.Context;

/**
 * Addresses of the server calls. All are built on the base address that loadBaseUrl reads from
 * pref_key_host (written by home/HostSwitchListener).
 */
public class ApiUrls {

    /**
     * The default used until loadBaseUrl finds a stored host; the paths below are appended without
     * a leading slash, matching the trailing '/' of this default.
     */
    private static String baseUrl = "http://cv.example/";

    /**
     * Keeps the current base address when no host is stored.
     */
    public static void loadBaseUrl(Context context) {
        baseUrl = SharedPrefs.getInstance(context).getString("pref_key_host", baseUrl);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A link without a scheme is taken as relative to the base address.
     */
    public static String resolveSiteUrl(String link) {
        if (link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        // Example: with the default base, both "/img/a.png" and "img/a.png" become the base
        // followed by "img/a.png".
        return baseUrl + (link.startsWith("/") ? link.substring(1) : link);
    }

    public static String loginUrl() {
        return baseUrl + "api/login";
    }

    public static String updateResumeUrl() {
        return baseUrl + "api/resume/update";
    }

    public static String writeSettingUrl() {
        return baseUrl + "api/setting";
    }

    public static String messageListUrl() {
        return baseUrl + "api/message/list";
    }

    public static String messageContentUrl() {
        return baseUrl + "api/message/content";
    }

    public static String resumeLinkUrl() {
        return baseUrl + "api/resume/link";
    }

    public static String rateResultUrl() {
        return baseUrl + "api/rate/result";
    }

    public static String feedbackUrl() {
        return baseUrl + "api/feedback";
    }

    public static String checkVersionUrl() {
        return baseUrl + "api/version";
    }

    public static String resumeTagUrl() {
        return baseUrl + "api/data";
    }

    public static String discoverUrl() {
        return baseUrl + "discover";
    }

    public static String weChatTokenUrl(String code) {
        return baseUrl + "sns/oauth2/access_token?grant_type=authorization_code&code=" + code;
    }

    public static String weChatUserInfoUrl(String token, String openId) {
        // The token and openId go into the query string exactly as the caller passes them.
        return baseUrl + "sns/userinfo?access_token=" + token + "&openid=" + openId;
    }
}
