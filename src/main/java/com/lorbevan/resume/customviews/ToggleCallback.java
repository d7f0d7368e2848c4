/*
 * Interface for HomeRatingView's two buttons; each tap carries whether progress reached the
 * threshold.
 */
package com.lorbevan.resume.customviews;

/**
 * Receives the share and deliver taps of HomeRatingView, with whether the resume progress has
 * reached 80.
 */
public interface ToggleCallback {
    void onShareClick(boolean progressReached);

    void onDeliverClick(boolean progressReached);
}
