/*
 * Names the time range modes NONE, EDU and EXP.
 */
package com.lorbevan.resume.customviews.cell;

public enum TimeRangeMode {
    TIME_RANGE_MODE_NONE,
    TIME_RANGE_MODE_EDU,
    TIME_RANGE_MODE_EXP,
}
