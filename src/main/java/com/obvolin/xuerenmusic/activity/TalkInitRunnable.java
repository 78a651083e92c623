/*
 * Runnable that, when run, stores the result of getKeyboardHeight as TalkActivity's menuOffsetY.
 */
package com.obvolin.xuerenmusic.activity;

class TalkInitRunnable implements Runnable {
    final TalkActivity owner;

    TalkInitRunnable(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.menuOffsetY = owner.getKeyboardHeight();
    }
}
