/*
 * Sets each animated value as the alpha of MatchSuccessActivity's content layout; the animator
 * must produce Float values or the cast fails.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class MatchSuccessAlphaListener implements ValueAnimator.AnimatorUpdateListener {

	final MatchSuccessActivity activity;
	MatchSuccessAlphaListener(MatchSuccessActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator arg0) {
		activity.contentLayout.setAlpha((Float) arg0.getAnimatedValue());
	}

}
