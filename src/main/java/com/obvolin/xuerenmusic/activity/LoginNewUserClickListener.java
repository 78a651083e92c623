/*
 * Closes the login screen and opens NewUserActivity with its push-down exit animation.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class LoginNewUserClickListener implements View.OnClickListener{

    final LoginActivity activity;

    LoginNewUserClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.startActivityWithAnim(NewUserActivity.class);
    }
}
