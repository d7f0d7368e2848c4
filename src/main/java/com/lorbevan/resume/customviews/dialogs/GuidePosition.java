/*
 * Chooses which layout, preference flag and margins GuideDialog uses.
 */
package com.lorbevan.resume.customviews.dialogs;

public enum GuidePosition {
    GUIDE_POSITION_HOME, GUIDE_POSITION_BASIC
}
