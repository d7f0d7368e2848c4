package com.lorbevan.resume.customviews.dialogs;

/**
 * shareTarget is the tapped grid position, and hideContact is the checkbox state.
 */
public interface OnShareTargetListener {
    public void onShareTargetSelected(int shareTarget, boolean hideContact);
}
