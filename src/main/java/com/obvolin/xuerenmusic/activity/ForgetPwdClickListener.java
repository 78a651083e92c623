/*
 * Opens RegisterActivity with the isforgetpwd extra set to true, so the register screen handles
 * password recovery. It starts through the login activity, not the application context.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;

class ForgetPwdClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ForgetPwdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(SnowManApp.getInstance().getApplicationContext(),
                RegisterActivity.class);
        intent.putExtra("isforgetpwd", true);
        this.activity.startActivity(intent);
    }
}
