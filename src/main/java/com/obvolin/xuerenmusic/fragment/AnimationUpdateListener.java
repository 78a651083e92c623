/*
 * Calls refreshViews on its BarrageFragment for every frame a ValueAnimator produces, so the
 * fragment redraws as the animation runs.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final BarrageFragment owner;

    AnimationUpdateListener(BarrageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.refreshViews();
    }
}
