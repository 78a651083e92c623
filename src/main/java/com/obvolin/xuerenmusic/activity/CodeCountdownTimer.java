/*
 * Drives the get-code button's cooldown: shows remaining seconds on each tick and, at the end,
 * clears the saved send time and re-enables the button.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.CountDownTimer;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.PrefsHelper;

class CodeCountdownTimer extends CountDownTimer {
    final RegisterActivity activity;

    public CodeCountdownTimer(RegisterActivity owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59500 ms left shows as 59s.
        this.activity.verifCodeButton.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        // Stores 0 under the passport key, replacing the send time SendCodeCallback saved.
        PrefsHelper.setLongValue(this.activity, this.activity.passport, 0);
        this.activity.verifCodeButton.setText(R.string.get_verif_again);
        this.activity.verifCodeButton.setEnabled(true);
        this.activity.verifCodeButton.setBackgroundResource(R.drawable.sel_yellow_trans_button_bg);
    }
}
