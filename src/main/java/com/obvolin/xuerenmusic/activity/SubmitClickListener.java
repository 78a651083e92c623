/*
 * Password-step submit: shows the spinner, disables the button against double taps, then runs the
 * reset flow in forgot-password mode or registration otherwise.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    SubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.regLoginLoading.setVisibility(View.VISIBLE);
        this.activity.pwdButton.setEnabled(false);
        if (this.activity.isForgetPwd) {
            this.activity.verifyCode();
        } else {
            this.activity.registerAccount();
        }
    }
}
