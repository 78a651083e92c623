/*
 * Update listener that copies the animator's current float value into both the X and Y scale of an
 * icon, so it grows evenly. In flyAway the value runs from 1 to 5.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UserDetailAdapter adapter;
    final ImageView icon;

    ScaleUpdateListener(UserDetailAdapter adapter, ImageView icon) {
        this.adapter = adapter;
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.icon.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.icon.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
