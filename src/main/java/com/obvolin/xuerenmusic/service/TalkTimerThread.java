/*
 * Counts down a talk session that ends at the service's talkStartTime plus talkDuration. Once a
 * second it posts a TalkTimeUpdater with the remaining milliseconds, clamped to zero, to the main
 * looper. If the deadline passes without cancel being called, it broadcasts br_talk_time_over.
 * cancel only sets a flag checked at each loop pass, so the thread may sleep once more and post
 * one more update before stopping.
 */
package com.obvolin.xuerenmusic.service;

import android.os.Handler;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * 对讲计时线程.
 */
class TalkTimerThread extends Thread {
    final TalkService service;

    private boolean cancelled = false;

    TalkTimerThread(TalkService service) {
        this.service = service;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        long start = service.talkStartTime;
        long end = start + this.service.talkDuration;
        while (System.currentTimeMillis() < end && !this.cancelled) {
            try {
                sleep(1000);
                long remainingTime = end - System.currentTimeMillis();
                if (remainingTime < 0) {
                    remainingTime = 0;
                }
                new Handler(this.service.getMainLooper()).post(new TalkTimeUpdater(this, remainingTime));

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        if(!this.cancelled){
        	AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_talk_time_over");
        }
    }


}
