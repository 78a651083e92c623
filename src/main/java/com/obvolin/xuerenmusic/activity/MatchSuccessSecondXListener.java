/*
 * Moves MatchSuccessActivity's right picture layout to each animated Float x value, logging the
 * previous x under tag "mw" before each move.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.util.Log;

class MatchSuccessSecondXListener implements ValueAnimator.AnimatorUpdateListener {

	final MatchSuccessActivity activity;
	MatchSuccessSecondXListener(MatchSuccessActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator arg0) {
		Log.i("mw", "update x2=" + activity.rightPicLayout.getX());
		activity.rightPicLayout.setX((Float) arg0.getAnimatedValue());
	}

}
