/*
 * Animation listener holding the target view and the final state chosen when the animation began.
 */
package com.lorbevan.resume.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Settles the ExpandCellView in its new state when the arrow animation ends.
 */
class ExpandAnimListener extends AnimatorListenerAdapter {

    final ExpandCellView view;
    private final boolean collapsed;

    ExpandAnimListener(ExpandCellView view, boolean collapsed) {
        this.view = view;
        this.collapsed = collapsed;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (collapsed) {
            view.collapse();
        } else {
            view.expand();
        }
    }
}
