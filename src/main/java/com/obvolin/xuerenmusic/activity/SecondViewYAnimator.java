/*
 * Sets progressZone's Y to each animated value; the cast needs a float-valued animator.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class SecondViewYAnimator implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity owner;

    SecondViewYAnimator(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.progressZone.setY((Float)valueAnimator.getAnimatedValue());
    }
}
