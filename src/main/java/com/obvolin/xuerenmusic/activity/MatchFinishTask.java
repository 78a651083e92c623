/*
 * Delayed task from MatchCountdownTimer.onFinish; it finishes the timer's MatchSuccessActivity
 * after TalkActivity has been started.
 */
package com.obvolin.xuerenmusic.activity;

class MatchFinishTask implements Runnable {
    final MatchCountdownTimer timer;
    MatchFinishTask(MatchCountdownTimer matchCountdownTimer) {
        timer = matchCountdownTimer;
    }

    @Override
    public void run() {
        timer.activity.finish();
    }

}
