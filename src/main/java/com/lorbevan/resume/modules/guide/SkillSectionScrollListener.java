/*
 * Runs once on the pre-draw after a certTimelineView item is laid out for editing, and scrolls
 * scrollView just enough to show the whole item below the title bar; it reaches the activity
 * through its parent editing listener.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.view.ViewTreeObserver;

// Scrolls so that the edited item is fully visible below the header
class SkillSectionScrollListener implements ViewTreeObserver.OnPreDrawListener {
    final SkillSectionEditingListener parent;
    private final View view;

    SkillSectionScrollListener(SkillSectionEditingListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before scrolling so it acts only once.
        this.parent.activity.certTimelineView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Item top in the scrolled content, offset by certTimelineView's position.
        int top = this.view.getTop() + this.parent.activity.certTimelineView.getTop();
        int defaultTop = this.parent.activity.scrollView.getScrollY() + this.parent.activity.titleView.getHeight();
        // Example: scrollY 500 plus a 50-pixel title gives 550; an item top of 530 scrolls by -20.
        if (defaultTop > top) {
            this.parent.activity.scrollView.smoothScrollBy(0, top - defaultTop);
        } else {
            int bottom = this.view.getBottom() + this.parent.activity.certTimelineView.getTop();
            // Visible bottom; scrollY 500 plus height 400 gives 900, so an item bottom of 940
            // scrolls by 40.
            defaultTop = this.parent.activity.scrollView.getScrollY() + this.parent.activity.scrollView.getHeight();
            if (bottom > defaultTop) {
                this.parent.activity.scrollView.smoothScrollBy(0, bottom - defaultTop);
            }
        }
        return true;
    }
}
