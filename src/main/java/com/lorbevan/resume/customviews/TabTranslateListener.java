/*
 * Update listener that moves one given view horizontally to each value produced by a float
 * ValueAnimator.
 */
package com.lorbevan.resume.customviews;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the cursor to each x value of the running animation.
 */
class TabTranslateListener implements ValueAnimator.AnimatorUpdateListener {

    final FragmentTabView tabView;

    private final View view;

    TabTranslateListener(FragmentTabView tabView, View view) {
        this.tabView = tabView;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce floats: the value is cast to Float, so an int animator would
        // throw ClassCastException here.
        view.setX((Float) animation.getAnimatedValue());
    }
}
