/*
 * Runnable whose run does nothing; TalkDurationResetRunnable posts it to the UI thread after
 * finishing its work.
 */
package com.obvolin.xuerenmusic.activity;

class EmptyRunnable implements Runnable {
    final TalkDurationResetRunnable owner;

    EmptyRunnable(TalkDurationResetRunnable talkdurationresetrunnable) {
        owner = talkdurationresetrunnable;
    }

    @Override
    public void run() {}
}
