/*
 * Moves the user avatar horizontally by setting its X to each animated Float value; any other
 * value type throws ClassCastException.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class ViewXAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;

    ViewXAnimationListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.userAvatar.setX((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
