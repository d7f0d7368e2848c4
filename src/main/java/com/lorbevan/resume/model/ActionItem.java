/*
 * Holds a toolbar button's view id, icon resource and text resource for the toolbar to read back;
 * the constructor sets only the id and icon, leaving textRes at 0.
 */
package com.lorbevan.resume.model;

/**
 * A toolbar button: its view id, its icon and, for dropdown rows, its text.
 */
public class ActionItem {

    private int id;
    private int iconRes;
    private int textRes;

    public ActionItem(int id, int iconRes) {
        this.id = id;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
