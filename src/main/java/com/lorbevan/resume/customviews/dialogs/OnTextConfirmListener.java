package com.lorbevan.resume.customviews.dialogs;

/**
 * Callback for text the user has confirmed.
 */
public interface OnTextConfirmListener {
    public void onTextConfirmed(String text);
}
