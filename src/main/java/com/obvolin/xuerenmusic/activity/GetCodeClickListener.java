/*
 * Handles a tap on the get-code button by locking it, greying it and requesting a new SMS code.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;

class GetCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    GetCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Disabling first stops repeated taps from sending more requests before the reply;
        // CodeCountdownTimer.onFinish enables it again.
        if (this.activity.verifCodeButton.isEnabled()) {
            this.activity.verifCodeButton.setEnabled(false);
            this.activity.verifCodeButton.setBackground(this.activity.greyBackground);
            this.activity.verifCodeButton.setText(R.string.getting_verif_code);
            this.activity.sendCodeRequest(false);
        }
    }
}
