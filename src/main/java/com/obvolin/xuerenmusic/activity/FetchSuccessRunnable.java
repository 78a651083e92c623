/*
 * Runs on the UI thread after a successful password fetch. It switches the old login screen to
 * password-display mode and shows the password that the server returned.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;

class FetchSuccessRunnable implements Runnable{

    final PwdFetchRunnable owner;
    final UserInfo2 session;

    FetchSuccessRunnable(final PwdFetchRunnable pwdFetchRunnable, UserInfo2 userInfo2) {
        this.owner = pwdFetchRunnable;
        this.session = userInfo2;
    }

    @Override
    public void run() {

        this.owner.owner.activity.setMode(LoginMode2.DISPLAY_PWD);
        ((TextView) this.owner.owner.activity.findViewById(R.id.login_your_pwd)).setText(this.session.getSnowPwd());
    }
}
