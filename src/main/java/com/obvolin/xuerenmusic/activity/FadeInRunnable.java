/*
 * Animates listeningText's alpha from 1 to 0 over 400 ms, so the text fades out; its visibility is
 * left unchanged.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.ObjectAnimator;

class FadeInRunnable implements Runnable {
    final SingleUserDetailActivity owner;

    FadeInRunnable(SingleUserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        ObjectAnimator hide = ObjectAnimator.ofFloat(owner.listeningText, "alpha", 1, 0);
        hide.setDuration(400);
        hide.start();
    }
}
