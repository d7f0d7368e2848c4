/*
 * Holds two int values, a normal and a selected icon id, in package-private fields with no
 * behavior.
 */
package com.lorbevan.resume.customviews.dialogs;

/**
 * With the one-argument constructor, selectedIcon stays 0.
 */
public class IntRange {
    int normalIcon;
    int selectedIcon;

    public IntRange(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public IntRange(int normalIcon, int selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }
}
