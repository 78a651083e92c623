/*
 * Moves MatchSuccessActivity's left picture layout to each animated Float x value, logging the
 * previous x under tag "mw" before each move.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.util.Log;

class MatchSuccessFirstXListener implements ValueAnimator.AnimatorUpdateListener {

	final MatchSuccessActivity activity;
	MatchSuccessFirstXListener(MatchSuccessActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator arg0) {
		Log.i("mw", "update x1=" + activity.leftPicLayout.getX());
		activity.leftPicLayout.setX((Float) arg0.getAnimatedValue());
	}

}
