/*
 * Animator listener whose only job is to clear the view's unlocking flag when the animation stops.
 */
package com.lorbevan.resume.customviews;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

/**
 * Ends an unlock: once the bounce is over the cell takes taps and state updates again.
 */
class LockAnimListener implements Animator.AnimatorListener {
    final AnimModuleView view;
    private final boolean unlocking;
    private final Drawable drawable;

    LockAnimListener(AnimModuleView view, boolean unlocking, Drawable drawable) {
        this.view = view;
        this.unlocking = unlocking;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is redrawn so the cell's settled state shows.
        view.unlocking = false;
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // After a cancel, onAnimationEnd also runs, which does the redraw.
        view.unlocking = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
