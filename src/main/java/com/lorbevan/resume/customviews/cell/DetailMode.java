/*
 * Seven detail-mode constants: DETAIL_MODE_NONE followed by six named modes.
 */
package com.lorbevan.resume.customviews.cell;

public enum DetailMode {
    DETAIL_MODE_NONE,
    DETAIL_MODE_DEGREE,
    DETAIL_MODE_HONOR_TIME,
    DETAIL_MODE_EXP_TYPE,
    DETAIL_MODE_SEX,
    DETAIL_MODE_BIRTHDAY,
    DETAIL_MODE_HOMETOWN,
}
