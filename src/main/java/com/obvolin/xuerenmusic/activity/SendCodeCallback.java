/*
 * Handles the send-code reply: success starts a 60-second countdown ticking each second and saves
 * the send time under the passport; failure hands the button back through enableRetryButton.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class SendCodeCallback implements Consumer {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onSendCode(Boolean success) {
        // Unboxing means a null reply throws.
        if (success) {
            this.activity.expectedCode = this.activity.passport;
            this.activity.countDownTimer = new com.obvolin.xuerenmusic.activity.CodeCountdownTimer(this.activity, 60000, 1000);
            this.activity.countDownTimer.start();
            // CodeCountdownTimer.onFinish later overwrites this time with 0.
            PrefsHelper.setLongValue(this.activity, this.activity.passport, System.currentTimeMillis());
            return;
        }
        this.activity.enableRetryButton();
    }

    @Override
    public void accept(Object obj) {
        onSendCode((Boolean) obj);
    }
}
