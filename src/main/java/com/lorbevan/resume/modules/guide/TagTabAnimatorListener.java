/*
 * Switches the tag screen into menu mode on the given tab. At start, menuView becomes visible
 * below scrollView with that tab selected; at end, the empty and add-new views and both icons are
 * hidden and saveText is shown, the reverse of what TagAnimationEndListener restores.
 */
package com.lorbevan.resume.modules.guide;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorbevan.resume.customviews.TagMode;

class TagTabAnimatorListener implements Animator.AnimatorListener {
    final TagGuideActivity activity;
    private final TagMode tab;

    TagTabAnimatorListener(TagGuideActivity activity, TagMode tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.menuView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.menuView.getLayoutParams();
        // BELOW anchors the menu's top to scrollView's bottom edge, so the menu moves as that edge
        // moves; setLayoutParams applies the rule.
        params.addRule(RelativeLayout.BELOW, this.activity.scrollView.getId());
        this.activity.menuView.setLayoutParams(params);
        this.activity.menuView.setCurrentTab(this.tab);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.emptyView.setVisibility(View.GONE);
        this.activity.addNewView.setVisibility(View.GONE);
        this.activity.saveIcon.setVisibility(View.GONE);
        this.activity.backIcon.setVisibility(View.GONE);
        this.activity.saveText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
