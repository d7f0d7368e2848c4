/*
 * Animator listener that passes the tab view's selectedIndex to its tabCallback when the cursor
 * slide ends.
 */
package com.lorbevan.resume.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Reports the selected index once the cursor has arrived. onClick sets selectedIndex right after
 * starting the animation, so the end sees the new index.
 */
class TabAnimListener extends AnimatorListenerAdapter {

    final FragmentTabView tabView;

    TabAnimListener(FragmentTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // selectedIndex is read here at the end, not when the slide starts. tabCallback must be
        // set before any slide ends, because it is called without a check.
        tabView.tabCallback.onIndexSelected(tabView.selectedIndex);
    }
}
