/*
 * Lenient string-to-number conversion: each method returns zero when the input fails
 * ValidUtils.isValidString or does not parse, and logs the bad input through ToastUtils.logDebug.
 */
package com.lorbevan.resume.util;

public class NumberParser {

    public static int parseInt(String raw) {
        int num = 0;
        if (ValidUtils.isValidString(raw)) {
            try {
                // Out-of-range values also fail: 2147483648 throws NumberFormatException here and
                // yields 0, and 12a yields 0 as well.
                num = Integer.parseInt(raw);
            } catch (NumberFormatException e) {
                ToastUtils.logDebug(raw + " int string is invalid " + e.getMessage());
            }
        }
        return num;
    }

    public static long parseLong(String raw) {
        long num = 0;
        if (ValidUtils.isValidString(raw)) {
            try {
                num = Long.parseLong(raw);
            } catch (NumberFormatException e) {
                ToastUtils.logDebug(raw + " long string is invalid " + e.getMessage());
            }
        }
        return num;
    }

    public static double parseDouble(String raw) {
        double num = 0.0;
        if (ValidUtils.isValidString(raw)) {
            try {
                // Double.parseDouble also accepts forms such as 1e3 and NaN, which return 1000.0
                // and NaN rather than 0.
                num = Double.parseDouble(raw);
            } catch (NumberFormatException e) {
                ToastUtils.logDebug(raw + " double string is invalid " + e.getMessage());
            }
        }
        return num;
    }

    public static float parseFloat(String raw) {
        float num = 0;
        if (ValidUtils.isValidString(raw)) {
            try {
                // Float.parseFloat accepts a trailing f or d, so 2.5f parses to 2.5.
                num = Float.parseFloat(raw);
            } catch (NumberFormatException e) {
                ToastUtils.logDebug(raw + " float string is invalid " + e.getMessage());
            }
        }
        return num;
    }
}
