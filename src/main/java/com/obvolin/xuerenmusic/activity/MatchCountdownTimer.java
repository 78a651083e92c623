/*
 * Countdown for MatchSuccessActivity that shows the remaining whole seconds on each tick. When
 * time runs out, it opens TalkActivity and finishes the match screen two seconds later through
 * MatchFinishTask.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.CountDownTimer;
import android.os.Handler;

class MatchCountdownTimer extends CountDownTimer {
    final MatchSuccessActivity activity;

    public MatchCountdownTimer(MatchSuccessActivity activity2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activity2;
    }

    @Override
    public void onFinish() {
        activity.countDownTimer.cancel();
        activity.startActivityWithAnim(TalkActivity.class);
        new Handler(activity.getMainLooper()).postDelayed(new MatchFinishTask(this), 2000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms shows 2.
        activity.countTimeView.setText("" + millisUntilFinished / 1000);
    }

}
