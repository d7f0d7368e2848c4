package com.lorbevan.resume.customviews.dialogs;

/**
 * Callback carrying one chosen or entered string.
 */
public interface OnStringSelectListener {
    public void onStringSelected(String text);
}
