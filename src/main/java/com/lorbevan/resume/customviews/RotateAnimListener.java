/*
 * Update listener that copies each animated value onto the arrow's rotation.
 */
package com.lorbevan.resume.customviews;

import android.animation.ValueAnimator;

/**
 * Turns the ExpandCellView arrow to each animated value.
 */
class RotateAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final ExpandCellView view;

    RotateAnimListener(ExpandCellView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        view.arrow.setRotation((Float) animation.getAnimatedValue());
    }
}
