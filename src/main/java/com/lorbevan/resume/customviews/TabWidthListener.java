/*
 * Sizes the tab cursor once the tab row has been laid out. The row's width is stored as
 * tabRowWidth on the tab view, and the cursor gets the width of one tab.
 */
package com.lorbevan.resume.customviews;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * One-shot listener: once the tab row is laid out, its width becomes the cursor's travel and each
 * tab's share of it the cursor's width.
 */
class TabWidthListener implements ViewTreeObserver.OnPreDrawListener {

    final FragmentTabView tabView;

    TabWidthListener(FragmentTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that it runs only before the first draw; later layout changes do not
        // resize the cursor.
        tabView.tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        tabView.tabRowWidth = tabView.tabLayout.getWidth();
        ViewGroup.LayoutParams params = tabView.cursor.getLayoutParams();
        // Uses integer division: for example, a 1080-px row with 4 tabs gives a 270-px cursor.
        // tabCount must not be zero.
        params.width = tabView.tabRowWidth / tabView.tabCount;
        tabView.cursor.setLayoutParams(params);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
