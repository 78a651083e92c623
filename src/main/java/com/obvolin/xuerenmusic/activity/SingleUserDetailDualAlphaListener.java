/*
 * Animator update listener that fades accText and receiveTimeText together by applying the same
 * animated Float value to both views' alpha on every frame.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class SingleUserDetailDualAlphaListener implements AnimatorUpdateListener {

    final SingleUserDetailActivity activity;

    SingleUserDetailDualAlphaListener(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.accText.setAlpha((Float) animation.getAnimatedValue());
        activity.receiveTimeText.setAlpha((Float) animation.getAnimatedValue());
    }

}
