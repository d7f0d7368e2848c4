/*
 * When its animation ends, returns the tag screen to normal editing: menuView is hidden, the back
 * and save icons come back, and saveText is removed from layout.
 */
package com.lorbevan.resume.modules.guide;

import android.animation.Animator;
import android.view.View;

class TagAnimationEndListener implements Animator.AnimatorListener {
    final TagGuideActivity activity;

    TagAnimationEndListener(TagGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.menuView.setVisibility(View.INVISIBLE);
        // At most one of these is shown: emptyView with no tags, and addNewView only with fewer
        // than 20 tags; at 20 or more neither appears.
        if (this.activity.resume.getTag().isEmpty()) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else if (this.activity.resume.getTag().count() < 20) {
            this.activity.addNewView.setVisibility(View.VISIBLE);
        }

        this.activity.saveIcon.setVisibility(View.VISIBLE);
        this.activity.backIcon.setVisibility(View.VISIBLE);
        this.activity.saveText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
