/*
 * Listener that starts ScoreDescActivity when the animation ends, passing the rating view's
 * roundedScore and progress under two intent keys. The values are read when the animation ends,
 * not when the listener was created.
 */
package com.lorbevan.resume.customviews;

import android.animation.Animator;
import android.content.Intent;

import com.lorbevan.resume.home.ScoreDescActivity;

/**
 * Opens the score details once the score pulse has ended, passing the shown score and progress.
 */
class ScoreDescOpenListener implements Animator.AnimatorListener {
    final HomeRatingView ratingView;

    ScoreDescOpenListener(HomeRatingView ratingView) {
        this.ratingView = ratingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intent intent = new Intent(ratingView.getContext(), ScoreDescActivity.class);
        intent.putExtra("intent_key_initial_value", ratingView.roundedScore);
        intent.putExtra("intent_key_initial_value_extra", ratingView.progress);
        ratingView.getContext().startActivity(intent);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
