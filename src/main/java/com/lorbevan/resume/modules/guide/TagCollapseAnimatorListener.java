/*
 * On each frame, sets scrollView's height to targetHeight minus the animated value, so the area
 * shrinks as the value rises; target 800 and value 300 give 500.
 */
package com.lorbevan.resume.modules.guide;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TagCollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TagGuideActivity activity;
    private final int targetHeight;

    TagCollapseAnimatorListener(TagGuideActivity activity, int targetHeight) {
        this.activity = activity;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentHeight = ((Integer) animation.getAnimatedValue()).intValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.scrollView.getLayoutParams();
        params.height = this.targetHeight - currentHeight;
        // Setting the params again is what triggers the new layout.
        this.activity.scrollView.setLayoutParams(params);
    }
}
