package com.lorbevan.resume.customviews.dialogs;

/**
 * ratingValue is the bar's value when Done was pressed.
 */
public interface OnRatingSelectListener {
    public void onRatingSelected(float ratingValue);
}
