/*
 * Submit handler for the old login screen. In LOGIN mode it shows a notice, disables inputs and
 * starts the login, with the result going to activity.loginHelper. In FORGET_PWD mode it fetches
 * the password on a new thread. DISPLAY_PWD does nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;

class LoginOldSubmitClickListener implements View.OnClickListener {

    final LoginActivity_old activity;

    LoginOldSubmitClickListener(LoginActivity_old loginActivity_old) {
        this.activity = loginActivity_old;
    }

    @Override
    public void onClick(View v) {

        switch (this.activity.mode) {
            case LOGIN:
                Toast.makeText(this.activity, R.string.login_logining, Toast.LENGTH_SHORT).show();
                this.activity.setInputsEnabled(false);
                AppHelper.startLogin(this.activity.account, this.activity.password,
                        this.activity.loginHelper);
                break;
            case FORGET_PWD:
                // The input watcher copies fields only in LOGIN mode, so the account is read fresh
                // from the input here.
                this.activity.account = this.activity.accountInput.getText().toString();
                new Thread(new PwdFetchRunnable(this)).start();
        }
    }
}
