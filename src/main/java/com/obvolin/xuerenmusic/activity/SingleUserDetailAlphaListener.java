/*
 * Animator update listener that copies each animated Float value into receiveLayout's alpha; the
 * animator must produce Float values or the cast fails.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class SingleUserDetailAlphaListener implements AnimatorUpdateListener {

    final SingleUserDetailActivity activity;

    SingleUserDetailAlphaListener(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.receiveLayout.setAlpha((Float) animation.getAnimatedValue());
    }
}
