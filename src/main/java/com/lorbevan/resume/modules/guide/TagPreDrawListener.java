/*
 * Stores menuView's laid-out height in the activity's maxHeight on the first pre-draw, then
 * removes itself; returning true lets that frame draw.
 */
package com.lorbevan.resume.modules.guide;

import android.view.ViewTreeObserver;

class TagPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TagGuideActivity activity;

    TagPreDrawListener(TagGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        this.activity.menuView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.maxHeight = this.activity.menuView.getHeight();
        return true;
    }
}
