/*
 * Shows userAvatar as its animation starts and schedules TalkActivity's fade animation when it
 * ends, so the fade always follows this animation.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewShowAnimatorListener extends AnimatorListenerAdapter {
    final TalkActivity owner;

    ViewShowAnimatorListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.scheduleFadeAnimation();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.userAvatar.setVisibility(View.VISIBLE);
    }
}
