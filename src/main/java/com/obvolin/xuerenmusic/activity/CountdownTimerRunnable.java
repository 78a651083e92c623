/*
 * Runs the talk's one-second tick, which updates progress, the remaining time and the loading
 * state, shows the end layout from 30 seconds left and ends the talk at zero.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.MusicUtils;

class CountdownTimerRunnable implements Runnable {
    final TalkActivity activity;

    CountdownTimerRunnable(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void run() {
        boolean z = false;
        // Posting again first keeps the tick running every 1000 ms even when the guard below skips
        // the update. The tick never cancels itself.
        this.activity.handler.postDelayed(this, 1000);
        if (this.activity.progressView != null && this.activity.duration > 0) {
            int currentTimeMillis = (int) (System.currentTimeMillis() - this.activity.startTime);
            if (MusicUtils.getCurrentPosition() > 0) {
                this.activity.progressView.setProgress(((float) MusicUtils.getCurrentPosition()) / ((float) MusicUtils.getDuration()));
            }
            this.activity.progressView.setBufferProgress(((float) MusicUtils.getBufferPercent()) / 100.0f);
            // Whole seconds left, clamped at 0. For example, a duration of 60000 with 45500 ms
            // elapsed gives 14.
            int i = (this.activity.duration - currentTimeMillis) / 1000;
            if (i < 0) {
                i = 0;
            }
            // With under 31000 ms left the text shows seconds only; otherwise it shows minutes and
            // seconds.
            this.activity.timeText.setText(DateUtil.formatTime((long) (this.activity.duration - currentTimeMillis), this.activity.duration - currentTimeMillis < 31000 ? "ss" : "mm:ss"));
            TalkActivity talkActivity = this.activity;
            if (i > 30) {
                z = true;
            }
            talkActivity.updateLoadingState(z);
            if (i <= 30) {
                this.activity.showEndLayout();
                if (i <= 0) {
                    this.activity.endTalk();
                }
            }
        }
    }
}
