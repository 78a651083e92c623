/*
 * Moves the user avatar vertically by setting its Y to each animated Float value from the
 * animator.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class ViewYAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;

    ViewYAnimationListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.userAvatar.setY((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
