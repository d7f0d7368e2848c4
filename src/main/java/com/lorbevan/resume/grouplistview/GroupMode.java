package com.lorbevan.resume.grouplistview;

/**
 * 枚举可选的两种 GroupListView 类型
 */
public enum GroupMode {
    /**
     * render builds a DetailCell or a SwitchCell from this value; DETAIL is the default.
     */
    GROUP_MODE_DETAIL, // 由单条Cell构成的GroupListView
    GROUP_MODE_SWITCH, // 由开关Cell构成的GroupListView
}
