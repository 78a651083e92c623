/*
 * Moves TalkActivity's userAvatar vertically, setting its Y to each value a ValueAnimator
 * produces.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class BottomViewYAnimator implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity owner;

    BottomViewYAnimator(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a float-valued animator such as ValueAnimator.ofFloat.
        owner.userAvatar.setY((Float)valueAnimator.getAnimatedValue());
    }
}
