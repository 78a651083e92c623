/*
 * Moves the view passed at construction vertically, setting its Y to each animated Float value;
 * unlike the avatar listeners, the target view is chosen by the caller.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.view.View;

class ViewYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TalkActivity activity;
    final View view;

    ViewYUpdateListener(TalkActivity TalkActivity, View view) {
        this.activity = TalkActivity;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.setY((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
