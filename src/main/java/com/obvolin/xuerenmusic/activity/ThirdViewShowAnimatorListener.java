/*
 * Makes welcomeText visible when its animation starts, so the text appears only once the animation
 * begins; the end of the animation is not handled.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ThirdViewShowAnimatorListener extends AnimatorListenerAdapter {
    final TalkActivity owner;

    ThirdViewShowAnimatorListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.welcomeText.setVisibility(View.VISIBLE);
    }
}
