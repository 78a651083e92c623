/*
 * Makes the left picture layout of MatchSuccessActivity visible when the animation it is attached
 * to starts. The adapter's other callbacks do nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MatchSuccessFirstShowListener extends AnimatorListenerAdapter {

	final MatchSuccessActivity activity;
	
    MatchSuccessFirstShowListener(MatchSuccessActivity activity2) {
		activity = activity2;
	}

	@Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.leftPicLayout.setVisibility(View.VISIBLE);
    }
}
