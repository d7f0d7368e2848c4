/*
 * Runs once on the pre-draw after an honor item is laid out for editing, and scrolls scrollView
 * the least amount needed to show the item fully under the title bar.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.view.ViewTreeObserver;

// Scrolls so that the edited item is fully visible below the header
class HonorScrollListener implements ViewTreeObserver.OnPreDrawListener {
    final HonorGuideActivity activity;
    private final View view;

    HonorScrollListener(HonorGuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before scrolling so it fires only once.
        this.activity.timelineView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Item top in the scrolled content's coordinates.
        int top = this.view.getTop() + this.activity.timelineView.getTop();
        int defaultTop = this.activity.scrollView.getScrollY() + this.activity.titleView.getHeight();
        // Example: scrollY 400 plus a 50-pixel title gives 450; an item top of 410 scrolls by -40.
        if (defaultTop > top) {
            this.activity.scrollView.smoothScrollBy(0, top - defaultTop);
        } else {
            int bottom = this.view.getBottom() + this.activity.timelineView.getTop();
            // Visible bottom; scrollY 400 plus height 500 gives 900, so an item bottom of 960
            // scrolls by 60.
            defaultTop = this.activity.scrollView.getScrollY() + this.activity.scrollView.getHeight();
            if (bottom > defaultTop) {
                this.activity.scrollView.smoothScrollBy(0, bottom - defaultTop);
            }
        }
        return true;
    }

}
