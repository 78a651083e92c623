/*
 * Item animator for the profile list that animates only adds and removes. animateAdd and
 * animateRemove queue holders, and runPendingAnimations then slides and fades each queued holder.
 * The matching end listeners take holders off the lists and report completion once both lists are
 * empty. Moves and changes are declined, and isRunning reports whether either list is non-empty.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UserDetailItemAnimator extends SimpleItemAnimator {
    final UserDetailLayout layout;
    /**
     * Holders waiting for or running an add animation; AddAnimEndListener removes each one when
     * its animation ends.
     */
    List addList = new ArrayList();
    /**
     * Holders waiting for or running a remove animation; RemoveAnimEndListener removes each one
     * when its animation ends.
     */
    List removeList = new ArrayList();

    public UserDetailItemAnimator(UserDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void runPendingAnimations() {
        // Adds take priority: if any adds are queued, no queued removes are started in this call.
        if (!this.addList.isEmpty()) {
            for (Object obj : this.addList) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) obj;
                View itemView = holder.itemView;
                AnimatorSet animator = new AnimatorSet();
                // The item enters from above, starting one measured width up (for a 300-pixel-wide
                // row, -300) and sliding to 0 while fading from its current alpha to 1.
                animator.playTogether(ObjectAnimator.ofFloat(itemView, "translationY", -itemView.getMeasuredWidth(), 0.0f),
                        ObjectAnimator.ofFloat(itemView, "alpha", itemView.getAlpha(), 1.0f));
                animator.setTarget(itemView);
                animator.setDuration(300L);
                animator.addListener(new AddAnimEndListener(this, holder));
                animator.start();
            }
        } else if (!this.removeList.isEmpty()) {
            for (Object obj : this.removeList) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) obj;
                View itemView = holder.itemView;
                AnimatorSet animator = new AnimatorSet();
                // The reverse of the add animation: the item slides up by its measured width and
                // fades to 0 over 300 ms.
                animator.playTogether(ObjectAnimator.ofFloat(itemView, "translationY", 0.0f, -itemView.getMeasuredWidth()),
                        ObjectAnimator.ofFloat(itemView, "alpha", itemView.getAlpha(), 0.0f));
                animator.setTarget(itemView);
                animator.setDuration(300L);
                animator.addListener(new RemoveAnimEndListener(this, holder));
                animator.start();
            }
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Only queues the holder; nothing animates until runPendingAnimations() runs.
        return this.removeList.add(holder);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Returning false requests no later work for moves, so moved items are not animated.
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean isRunning() {
        return !this.addList.isEmpty() || !this.removeList.isEmpty();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // This only queues the holder, like animateRemove; returning true tells RecyclerView to
        // call runPendingAnimations later.
        return this.addList.add(holder);
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
    }
}
