/*
 * Logs the Wechat login event, sends a Weixin auth request, and shows the login dialog layout; the
 * outcome arrives through the Weixin broadcasts.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class WechatLoginClickListener implements View.OnClickListener{


    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Analytics.trackEvent("Login_Wechat");
        AppHelper.sendWeixinAuth();
        this.activity.loginDialogLayout.setVisibility(View.VISIBLE);
    }
}
