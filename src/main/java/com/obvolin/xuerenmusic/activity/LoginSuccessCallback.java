/*
 * Completes a login: a failed reply only shows a toast; otherwise it sets the session user, saves
 * preferences and user data, logs analytics events and opens NewMainActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class LoginSuccessCallback implements Consumer {
    final RegisterActivity activity;

    LoginSuccessCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onLoginSuccess(UserInfo2 userInfo) {
        if (BaseResponse.isFailed(userInfo)) {
            Toast.makeText(this.activity, R.string.login_fail_remind, 0).show();
            return;
        }
        // The session user is set before the preferences and user data are saved.
        CurrentSession.getInstance().setCurrentUser(userInfo);
        this.activity.saveUserPrefs(userInfo);
        Analytics.trackPageEvent(SnowManApp.getInstance(), "login_snowman");
        Analytics.trackJsonEvent(this.activity.passport, userInfo.getNickname());
        AppHelper.saveUserData(userInfo);
        // Unlike SaveProfileCallback, this callback does not finish the activity.
        this.activity.startActivityWithAnim(NewMainActivity.class);
    }

    @Override
    public void accept(Object obj) {
        onLoginSuccess((UserInfo2) obj);
    }
}
