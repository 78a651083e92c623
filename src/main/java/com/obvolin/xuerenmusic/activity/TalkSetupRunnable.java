/*
 * Starts TalkActivity's entrance animations and then schedules its slide animation, in that order.
 */
package com.obvolin.xuerenmusic.activity;

class TalkSetupRunnable implements Runnable {
    final TalkActivity owner;

    TalkSetupRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.startEntranceAnimations();
        owner.scheduleSlideAnimation();
    }
}
