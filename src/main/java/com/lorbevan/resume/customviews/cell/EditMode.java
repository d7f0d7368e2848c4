/*
 * Eight edit-mode constants: EDIT_MODE_NONE followed by seven named modes.
 */
package com.lorbevan.resume.customviews.cell;

public enum EditMode {
    EDIT_MODE_NONE,
    EDIT_MODE_NAME,
    EDIT_MODE_UNIVERSITY,
    EDIT_MODE_COLLEGE,
    EDIT_MODE_MAJOR,
    EDIT_MODE_GPA,
    EDIT_MODE_SKILL_TITLE,
    EDIT_MODE_EXP_TITLE,
}
