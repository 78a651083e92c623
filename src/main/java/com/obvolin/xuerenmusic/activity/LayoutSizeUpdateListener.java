/*
 * Resizes SingleUserDetailActivity's receiveLayout as a square to each animated size and, when
 * animateY is set, moves it so its vertical centre stays at receiveCenter.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class LayoutSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SingleUserDetailActivity activity;
    final boolean animateY;

    LayoutSizeUpdateListener(SingleUserDetailActivity activity, boolean animateY) {
        this.activity = activity;
        this.animateY = animateY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.receiveLayout.getLayoutParams();
        // The cast needs an integer animator such as ofInt; width and height both take the same
        // value.
        params.width = (Integer) valueAnimator.getAnimatedValue();
        params.height = (Integer) valueAnimator.getAnimatedValue();
        activity.receiveLayout.setLayoutParams(params);
        if(activity.visible && animateY) {
            // The centre is kept with integer halving: receiveCenter 500 and width 201 give 201/2
            // = 100, so Y is 400.
            activity.receiveLayout.setY(activity.receiveCenter - params.width / 2);
        }
    }
}
