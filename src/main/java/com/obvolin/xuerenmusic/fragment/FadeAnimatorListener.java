/*
 * Animator listener whose fadeIn flag picks the behavior. At start the comment zone is made
 * visible, and on fade-in the all button is hidden. At end, fade-in shows like and share, while
 * fade-out makes the all button visible again.
 */
package com.obvolin.xuerenmusic.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimatorListener extends AnimatorListenerAdapter {
    final SongDetailFragment owner;
    final boolean fadeIn;

    FadeAnimatorListener(SongDetailFragment owner, boolean fadeIn) {
        this.owner = owner;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fadeIn) {
            owner.showLikeShare();
        } else {
            owner.allButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.commentZone.setVisibility(View.VISIBLE);
        if (fadeIn) {
            owner.allButton.setVisibility(View.INVISIBLE);
        }
    }
}
