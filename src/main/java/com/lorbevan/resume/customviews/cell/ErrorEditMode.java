/*
 * Six error-edit-mode constants: ERROR_EDIT_MODE_NONE followed by five named modes.
 */
package com.lorbevan.resume.customviews.cell;

public enum ErrorEditMode {
    ERROR_EDIT_MODE_NONE,
    ERROR_EDIT_MODE_MOBILE,
    ERROR_EDIT_MODE_EMAIL,
    ERROR_EDIT_MODE_QQ,
    ERROR_EDIT_MODE_WECHAT,
    ERROR_EDIT_MODE_WEIBO,
}
