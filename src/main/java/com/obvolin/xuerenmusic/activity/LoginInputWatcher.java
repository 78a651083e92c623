/*
 * Keeps the login screen's form state in step with its text fields. Each edit hides the loading
 * view and the error. In LOGIN mode it copies both fields into the activity's account and
 * password, and it enables the login button only when both are non-empty.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obvolin.xuerenmusic.R;

class LoginInputWatcher implements TextWatcher{

    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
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
        // These two views are hidden in every mode, so typing clears an earlier error before any
        // new submit.
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.accountPwdError.setVisibility(View.GONE);
        if (this.activity.mode == LoginMode.LOGIN) {
            this.activity.account = this.activity.accountInput.getText().toString();
            this.activity.password = this.activity.passwordInput.getText().toString();
            // Example: account "a" with an empty password disables the button and restores
            // backgroundDrawable; filling the password enables it with the yellow background.
            if (this.activity.account != null && this.activity.account.length() > 0 && this.activity.password != null && this.activity.password.length() > 0) {
                this.activity.loginButton.setEnabled(true);
                this.activity.loginButton.setBackgroundResource(R.drawable.sel_yellow_trans_button_bg);
            } else {
                this.activity.loginButton.setEnabled(false);
                this.activity.loginButton.setBackground(this.activity.backgroundDrawable);
            }
        }
    }
}
