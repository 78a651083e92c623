/*
 * Fades the default title text and every view in the activity's defaultLayouts array together,
 * using each animated value as their shared alpha.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;

    AlphaUpdateListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.activity.defaultTitleText.setAlpha(floatValue);
        for (int i = 0; i < this.activity.defaultLayouts.length; i++) {
            this.activity.defaultLayouts[i].setAlpha(floatValue);
        }
    }
}
