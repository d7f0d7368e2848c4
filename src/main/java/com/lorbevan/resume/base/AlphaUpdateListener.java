/*
 * Cross-fades a LoadingPagerFragment on each animator frame: content alpha takes the animated
 * value and the loading text takes one minus it.
 */
package com.lorbevan.resume.base;

import android.animation.ValueAnimator;

class AlphaUpdateListener
		implements
			ValueAnimator.AnimatorUpdateListener {
	final LoadingPagerFragment owner;

	AlphaUpdateListener(LoadingPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = (Float) animation.getAnimatedValue();
		this.owner.contentContainer.setAlpha(value);
		this.owner.loadingText.setAlpha(1.0f - value);
	}
}
