/*
 * Selects a DateDialog's default date, range limits and spinner layout.
 */
package com.lorbevan.resume.customviews.dialogs;

public enum DateStyle {
    DATE_STYLE_BIRTHDAY, DATE_STYLE_EDU_JOIN, DATE_STYLE_EDU_GRADUATE,
    DATE_STYLE_HONOR, DATE_STYLE_EXP_START, DATE_STYLE_EXP_END
}
