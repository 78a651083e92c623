/*
 * Runnable form of TalkActivity.animateDefaultLayoutsIn, so the layout entrance animation can be
 * posted.
 */
package com.obvolin.xuerenmusic.activity;

class TalkLoadRunnable implements Runnable {
    final TalkActivity owner;

    TalkLoadRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.animateDefaultLayoutsIn();
    }
}
