/*
 * When the animation ends, the superclass hook runs first and then the activity hides its default
 * layouts through hideDefaultLayouts.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndResetListener extends AnimatorListenerAdapter {
    final TalkActivity activity;

    AnimationEndResetListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.hideDefaultLayouts();
    }
}
