/*
 * Toggles visibility around the content fade-in: the content is made visible when the fade starts,
 * so its alpha changes show, and the loading text is removed once the fade ends.
 */
package com.lorbevan.resume.base;

import android.animation.Animator;
import android.view.View;

class FadeListener implements Animator.AnimatorListener {
	final LoadingPagerFragment owner;

	FadeListener(LoadingPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.owner.loadingText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		this.owner.contentContainer.setVisibility(View.VISIBLE);
	}
}
