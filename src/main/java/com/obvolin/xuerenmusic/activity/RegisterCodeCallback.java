/*
 * Handles the result of sending an SMS code. On success it starts a 60-second countdown and
 * records the send time under the passport key. On failure it re-enables the retry button.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class RegisterCodeCallback implements Consumer {

    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity){
        this.activity = activity;
    }

    /**
     * The value is unboxed, so the result must not be null.
     */
    public void onCodeSent(Boolean codeSent) {
        if (codeSent) {
            activity.expectedCode = activity.passport;
            // 60000 ms counted in 1000 ms steps gives 60 ticks.
            activity.countDownTimer = new CodeCountdownTimer(activity, 60000L, 1000L);
            activity.countDownTimer.start();

            // The send time is stored per passport, so each number has its own record.
            PrefsHelper.setLongValue(this.activity, activity.passport, System.currentTimeMillis());
        } else {
            activity.enableRetryButton();
        }
    }

    @Override
    public void accept(Object result) {
        onCodeSent((Boolean) result);
    }

}
