/*
 * Runnable form of TalkActivity.playAvatarToCornerAnimation, so the avatar animation can be posted
 * to run later.
 */
package com.obvolin.xuerenmusic.activity;

class TalkInitViewRunnable implements Runnable {
    final TalkActivity owner;

    TalkInitViewRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.playAvatarToCornerAnimation();
    }
}
