/*
 * Handles login results for LoginActivity on the handler's thread. It holds the activity through a
 * WeakReference and ignores messages once the activity is gone or finishing.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;

import java.lang.ref.WeakReference;

class LoginHandler extends Handler {

    WeakReference activityRef;

    public LoginHandler(LoginActivity loginActivity) {
        this.activityRef = new WeakReference(loginActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoginActivity activity = (LoginActivity) this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Code 2 stores the credentials, signs in to the chat server with the user's Hx id and
            // password, and opens the main screen; if no current user is set, it does nothing and
            // the loading view stays up. Code 3 restores the form and shows the error. Code 24
            // sends the user to finish their profile. Every other code is ignored.
            switch (msg.what) {
            /** 完成第一次登陆获取用户信息后，继续聊天服务器登录 */
                case 2:
                    UserInfo2 user = CurrentSession.getInstance().getCurrentUser();
                    if (user != null) {
                        AppHelper.saveUserPrefs(user, activity.account, activity.password);
                        ChatHandler.getInstance().login(user.getHxUid(), user.getHxPwd());

                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.startActivityWithAnim(NewMainActivity.class);
                        activity.finish();
                    }
                    break;
                case 3:
                    activity.setInputsEnabled(true);
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.accountPwdError.setVisibility(View.VISIBLE);
                    // obj must be a non-null Integer holding the error code.
                    activity.handleLoginError(((Integer) msg.obj).intValue());
                    break;
                case 24:
                    // obj must be a non-null UserInfo2.
                    LogHelper.logMessage("sp", "info =" + ((UserInfo2) msg.obj).toString());
                    Intent intent = new Intent();
                    intent.setClass(SnowManApp.getInstance().getApplicationContext(), RegisterActivity.class);
                    // The register screen opens in complete-profile mode and receives the account
                    // and password typed here.
                    intent.putExtra("isToFinishInfo", true);
                    intent.putExtra("passport", activity.account);
                    intent.putExtra("password", activity.password);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
            }
        }
    }
}
