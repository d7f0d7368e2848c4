package com.lorbevan.resume.customviews.dialogs;

/**
 * With the one-argument constructor, selectedIcon stays 0.
 */
public class IconPair {
    int normalIcon;
    int selectedIcon;

    public IconPair(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public IconPair(int normalIcon, int selectedIcon) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }
}
