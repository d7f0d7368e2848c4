/*
 * Holds compiled patterns and matches whole strings against them; each check returns false for
 * null rather than throwing.
 */
package com.lorbevan.resume.util;

import java.util.regex.Pattern;

/**
 * Format checks for the contact fields of the basic-info screen.
 */
public class InputValidators {

    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5\\w-]{2,30}$");
    /**
     * Total length is 6 to 20: the leading letter plus 5 to 19 more.
     */
    private static final Pattern USERNAME = Pattern.compile("^[a-zA-Z][\\w-]{5,19}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[a-zA-Z]{2,}$");

    /** Weibo nickname: 2 to 30 Chinese characters, letters, digits, '_' or '-'. */
    public static boolean isValidNickname(String value) {
        return matches(NICKNAME, value);
    }

    /** WeChat id: a letter, then 5 to 19 letters, digits, '_' or '-'. */
    public static boolean isValidUsername(String value) {
        return matches(USERNAME, value);
    }

    /** QQ number: 5 to 11 digits, not starting with 0. */
    public static boolean isQqNumber(String value) {
        return matches(QQ, value);
    }

    /** Mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String value) {
        return matches(PHONE, value);
    }

    /** E-mail address. */
    public static boolean isValidAccount(String value) {
        return matches(EMAIL, value);
    }

    private static boolean matches(Pattern pattern, String value) {
        // matches() requires the whole string to fit the pattern, so the ^ and $ anchors add
        // nothing beyond that.
        return value != null && pattern.matcher(value).matches();
    }
}
