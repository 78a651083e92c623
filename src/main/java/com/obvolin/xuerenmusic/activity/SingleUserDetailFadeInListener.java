/*
 * Animator listener that makes the asu_acc view inside receiveLayout and receiveTimeText visible
 * when the animation ends. Cancelling only runs the default adapter behaviour, but Android also
 * calls onAnimationEnd after a cancel, so the views appear in either case.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obvolin.xuerenmusic.R;

class SingleUserDetailFadeInListener extends AnimatorListenerAdapter {

    final SingleUserDetailActivity activity;

    SingleUserDetailFadeInListener(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.receiveLayout.findViewById(R.id.asu_acc).setVisibility(View.VISIBLE);
        activity.receiveTimeText.setVisibility(View.VISIBLE);
    }
}
