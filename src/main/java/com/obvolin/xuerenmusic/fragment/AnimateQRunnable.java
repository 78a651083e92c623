/*
 * Runnable that slides the owning fragment's right icon in with an OvershootInterpolator, so the
 * icon swings past its end position and settles back.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.animation.OvershootInterpolator;

class AnimateQRunnable implements Runnable {
    final SongDetailFragment owner;

    AnimateQRunnable(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.slideIn(owner.rightIcon, new OvershootInterpolator());
    }
}
