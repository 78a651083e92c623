/*
 * Animator listener that makes its target view visible as soon as the animation starts. A view
 * hidden beforehand is therefore drawn for the whole animation, not only at the end.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 动画开始即显示
 */
class ShowOnStartListener extends AnimatorListenerAdapter {
    final View view;
    final SongDetailFragment owner;

    ShowOnStartListener(SongDetailFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
