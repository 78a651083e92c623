/*
 * Submits the login screen's credentials in LOGIN mode; other modes do nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.HttpHelper;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {

        // Without a network it only shows a toast, leaving inputs enabled and the loading view
        // hidden.
        if (!HttpHelper.isNetworkAvailable()) {
            Toast.makeText(this.activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (this.activity.mode) {
            case LOGIN:
                // The loading view is shown and the inputs are disabled until activity.loginHelper
                // receives a result. LoginInputWatcher keeps the account and password fields up to
                // date.
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                this.activity.setInputsEnabled(false);
                AppHelper.startLogin(this.activity.account, this.activity.password,
                        this.activity.loginHelper);
                break;
        }
    }
}
