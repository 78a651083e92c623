package com.obvolin.xuerenmusic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.bv;
import android.support.v7.widget.cq;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Added items slide in from above and fade in; removed items slide up and fade out, each over 300
 * ms. Moves and changes are not animated.
 */
public class UserDetailItemAnimator extends bv {
    final UserDetailLayout layout;
    List addList = new ArrayList();
    List removeList = new ArrayList();

    public UserDetailItemAnimator(UserDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a() {
        // Adds take precedence. When both lists have entries, only the adds run in this pass, and
        // removals wait for a later call.
        if (!this.addList.isEmpty()) {
            for (Object obj : this.addList) {
                cq holder = (cq) obj;
                View itemView = holder.a;
                AnimatorSet animator = new AnimatorSet();
                // The travel distance uses the measured width, not the height.
                animator.playTogether(ObjectAnimator.ofFloat(itemView, "translationY", -itemView.getMeasuredWidth(), 0.0f),
                        ObjectAnimator.ofFloat(itemView, "alpha", itemView.getAlpha(), 1.0f));
                animator.setTarget(itemView);
                animator.setDuration(300L);
                animator.addListener(new AddAnimEndListener(this, holder));
                animator.start();
            }
        } else if (!this.removeList.isEmpty()) {
            for (Object obj : this.removeList) {
                cq holder = (cq) obj;
                View itemView = holder.a;
                AnimatorSet animator = new AnimatorSet();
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
    public boolean a(cq holder) {
        // Only queues the holder; nothing animates until a() runs.
        return this.removeList.add(holder);
    }

    @Override
    public boolean a(cq holder, int fromX, int fromY, int toX, int toY) {
        // Returns false for moves and changes, so none are queued.
        return false;
    }

    @Override
    public boolean a(cq oldHolder, cq newHolder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    @Override
    public boolean b() {
        // Stays true while any queued animation has not ended.
        return !this.addList.isEmpty() || !this.removeList.isEmpty();
    }

    @Override
    public boolean b(cq holder) {
        return this.addList.add(holder);
    }

    @Override
    public void c() {
    }

    @Override
    public void c(cq holder) {
    }
}
