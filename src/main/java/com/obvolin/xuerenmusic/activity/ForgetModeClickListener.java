/*
 * Switches the old login screen into forgot-password mode when the view is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ForgetModeClickListener implements View.OnClickListener{
    final LoginActivity_old activity;

    ForgetModeClickListener(LoginActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setMode(LoginMode2.FORGET_PWD);
    }
}
