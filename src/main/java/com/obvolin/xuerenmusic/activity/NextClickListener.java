/*
 * Next button handler: only an 11-character passport proceeds to sending a code; any other length
 * shows the invalid-number notice.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    NextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.passport.length() != 11) {
            this.activity.invalidPhoneRemind.setVisibility(View.VISIBLE);
        } else {
            this.activity.sendCodeRequest(true);
        }
    }
}
