/*
 * A one-shot pre-draw listener that, once the view is laid out, scrolls TagGuideActivity's scroll
 * view until the view's bottom edge is visible.
 */
package com.lorbevan.resume.modules.guide;

import android.view.View;
import android.view.ViewTreeObserver;

class ScrollToViewOnPreDraw implements ViewTreeObserver.OnPreDrawListener {

    final TagGuideActivity activity;

    /**
     * @Fields view 需要滚动到的标签视图
     */
    private final View view;

    ScrollToViewOnPreDraw(TagGuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so it runs for one frame only, and returning true lets
        // that frame draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // 滑动到视图底部
        int offset = view.getBottom() - activity.scrollView.getHeight();
        activity.scrollView.smoothScrollTo(0, offset > 0 ? offset : 0);
        return true;
    }
}
