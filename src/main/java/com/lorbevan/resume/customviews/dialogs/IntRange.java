package com.lorbevan.resume.customviews.dialogs;

/**
 * With the one-argument constructor, maxValue stays 0.
 */
public class IntRange {
    int minValue;
    int maxValue;

    public IntRange(int minValue) {
        this.minValue = minValue;
    }

    public IntRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
