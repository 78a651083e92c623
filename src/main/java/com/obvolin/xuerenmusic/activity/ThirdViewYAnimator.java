/*
 * Sets welcomeText's Y to each animated value; the cast needs a float-valued animator such as
 * ofFloat.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class ThirdViewYAnimator implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity owner;

    ThirdViewYAnimator(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.welcomeText.setY((Float)valueAnimator.getAnimatedValue());
    }
}
