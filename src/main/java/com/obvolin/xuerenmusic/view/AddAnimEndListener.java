/*
 * Listener for the end of an item's add animation in UserDetailItemAnimator. It takes that holder
 * off the animator's pending add list and, once no adds or removes remain, reports that all
 * animations have finished.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;

class AddAnimEndListener extends AnimatorListenerAdapter {
    final UserDetailItemAnimator animator;
    /**
     * The holder whose slide-and-fade-in animation this listener watches. When the animation ends,
     * this holder is removed from addList.
     */
    final RecyclerView.ViewHolder holder;

    AddAnimEndListener(UserDetailItemAnimator animator, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Drops the finished holder. dispatchAnimationsFinished() is called only once both lists are empty.
        this.animator.addList.remove(this.holder);
        if (!this.animator.isRunning()) {
            this.animator.dispatchAnimationsFinished();
        }
    }
}
