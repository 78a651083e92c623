package com.obvolin.xuerenmusic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.cq;

class AddAnimEndListener extends AnimatorListenerAdapter {
    final UserDetailItemAnimator animator;
    final cq holder;

    AddAnimEndListener(UserDetailItemAnimator animator, cq holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Drops the finished holder. i() is called only once both lists are empty.
        this.animator.addList.remove(this.holder);
        if (!this.animator.b()) {
            this.animator.i();
        }
    }
}
