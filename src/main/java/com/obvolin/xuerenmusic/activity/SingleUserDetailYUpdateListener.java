package com.obvolin.xuerenmusic.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class SingleUserDetailYUpdateListener implements AnimatorUpdateListener {

    final SingleUserDetailActivity activity;

    SingleUserDetailYUpdateListener(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each animated value must be a Float; it becomes receiveLayout's absolute Y position, so
        // the animator moves the layout vertically frame by frame.
        activity.receiveLayout.setY((Float) animation.getAnimatedValue());
    }
}
