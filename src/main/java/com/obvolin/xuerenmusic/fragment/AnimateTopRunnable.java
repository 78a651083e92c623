/*
 * Runnable that slides the owning fragment's left icon in with an OvershootInterpolator, so the
 * icon swings past its end position and settles back.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.animation.OvershootInterpolator;

class AnimateTopRunnable implements Runnable {
    final SongDetailFragment owner;

    AnimateTopRunnable(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.slideIn(owner.leftIcon, new OvershootInterpolator());
    }
}
