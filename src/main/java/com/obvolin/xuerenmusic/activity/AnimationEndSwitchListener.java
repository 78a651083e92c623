/*
 * When the animation ends, the superclass hook runs first and then the activity is asked to
 * schedule its hint fade through scheduleHintFade.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndSwitchListener extends AnimatorListenerAdapter {
    final TalkActivity activity;

    AnimationEndSwitchListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.scheduleHintFade();
    }
}
