/*
 * Makes the given view visible as soon as its animation starts, so a view hidden beforehand
 * appears for the whole run.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewShowOnStartListener extends AnimatorListenerAdapter {
    final TalkActivity activity;
    final View view;

    ViewShowOnStartListener(TalkActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.view.setVisibility(View.VISIBLE);
    }
}
