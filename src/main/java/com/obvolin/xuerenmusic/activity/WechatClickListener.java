/*
 * Handles the WeChat button, recording a Register_Wechat analytics event before the auth request
 * and dialog.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class WechatClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    WechatClickListener(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent("Register_Wechat");
        // Sends the WeChat auth request, then shows the login dialog.
        AppHelper.sendWeixinAuth();
        // The dialog is shown after the request call returns on this thread.
        this.activity.loginDialog.setVisibility(View.VISIBLE);
    }
}
