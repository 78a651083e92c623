/*
 * Sets the background view's alpha to each animated Float value, so the image it shows fades along
 * with the animator.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class ImageAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;

    ImageAlphaUpdateListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.backgroundView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
