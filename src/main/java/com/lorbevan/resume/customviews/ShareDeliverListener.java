package com.lorbevan.resume.customviews;

/**
 * Receives the share and deliver taps of HomeRatingView, with whether the resume progress has
 * reached 80.
 */
public interface ToggleCallback {
    void onPressedChanged(boolean pressed);

    void onEnabledChanged(boolean enabled);
}
