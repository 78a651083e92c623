/*
 * Posted to the main looper by TalkTimerThread, it writes the remaining time as mm:ss into the
 * service's remainTimeView, and skips the write when that view is null.
 */
package com.obvolin.xuerenmusic.service;

import com.obvolin.xuerenmusic.util.DateUtil;

class TalkTimeUpdater implements Runnable{
    final TalkTimerThread timer;
    final long remainingMillis;

    TalkTimeUpdater(TalkTimerThread timer, long remainingMillis) {
        this.timer = timer;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        if(this.timer.service.remainTimeView != null){
            this.timer.service.remainTimeView.setText(DateUtil.formatTime(remainingMillis, "mm:ss"));
        }
    }
}
