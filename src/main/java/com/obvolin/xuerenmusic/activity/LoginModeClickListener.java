/*
 * Switches the old login screen back into login mode when the view is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class LoginModeClickListener implements View.OnClickListener{

    final LoginActivity_old activity;

    LoginModeClickListener(LoginActivity_old activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setMode(LoginMode2.LOGIN);
    }
}
