/*
 * Watches the old login form's fields. In LOGIN mode each edit copies both fields into the
 * activity's account and password and enables the login button only when both are non-empty. In
 * other modes the stored values and the button stay as they are.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginOldInputWatcher implements TextWatcher{

    final LoginActivity_old activity;

    LoginOldInputWatcher(LoginActivity_old activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.activity.mode == LoginMode2.LOGIN) {
            this.activity.account = this.activity.accountInput.getText().toString();
            this.activity.password = this.activity.passwordInput.getText().toString();
            if (this.activity.account != null && this.activity.account.length() > 0 && this.activity.password != null && this.activity.password.length() > 0)
                this.activity.loginButton.setEnabled(true);
            else
                this.activity.loginButton.setEnabled(false);
        }
    }
}
