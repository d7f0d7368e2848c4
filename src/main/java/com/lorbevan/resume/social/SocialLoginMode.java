/*
 * Names the social login providers that SocialLoginHelper's login mode checks take as an argument.
 */
package com.lorbevan.resume.social;

public enum SocialLoginMode {
    SOCIAL_LOGIN_MODE_WEIBO,
    SOCIAL_LOGIN_MODE_WECHAT,
    SOCIAL_LOGIN_MODE_QQ
}
