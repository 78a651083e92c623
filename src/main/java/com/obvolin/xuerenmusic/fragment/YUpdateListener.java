/*
 * Animator update listener that copies each animated value into the target view's Y. A
 * ValueAnimator running over screen positions therefore moves the view directly; the cast expects
 * the animator to produce floats.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 设置移动更新监听
 */
class YUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    final SongDetailFragment owner;

    YUpdateListener(SongDetailFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((float) animation.getAnimatedValue());
        view.setY(value);
    }
}
