/*
 * Tracks one animation run in activity.visible. It sets visible to false at the start and back to
 * true on end or cancel, so visible is false only while the animation runs.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SingleUserDetailAnimatorStateListener extends AnimatorListenerAdapter {

    final SingleUserDetailActivity activity;

    SingleUserDetailAnimatorStateListener(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.visible = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.visible = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.visible = false;
    }
}
