/*
 * Animator listener that makes progressZone visible as its animation starts and starts the CD
 * rotation once it ends, so the rotation begins only after the animation completes.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SecondViewShowAnimatorListener extends AnimatorListenerAdapter {
    final TalkActivity owner;

    SecondViewShowAnimatorListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.startCdRotation();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.progressZone.setVisibility(View.VISIBLE);
    }
}
