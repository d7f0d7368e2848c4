/*
 * On each frame, sets scrollView's height to baseHeight plus the animated value, so the area grows
 * as the value rises; base 500 and value 300 give 800.
 */
package com.lorbevan.resume.modules.guide;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TagExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TagGuideActivity activity;
    private final int baseHeight;

    TagExpandAnimatorListener(TagGuideActivity activity, int baseHeight) {
        this.activity = activity;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentHeight = ((Integer) animation.getAnimatedValue()).intValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.scrollView.getLayoutParams();
        params.height = this.baseHeight + currentHeight;
        // Setting the params again triggers the new layout.
        this.activity.scrollView.setLayoutParams(params);
    }
}
