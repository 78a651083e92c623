package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class NewUserWechatClickListener implements android.view.View.OnClickListener {
    final NewUserActivity activity;

    NewUserWechatClickListener(NewUserActivity newuseractivity){
        super();
        activity = newuseractivity;
    }

    /**
     * Sends the auth request and shows loginDialog. Nothing here hides that view again.
     */
    public void onClick(View view){
        Analytics.trackEvent("Welcome_Wechat");
        AppHelper.sendWeixinAuth();
        activity.loginDialog.setVisibility(View.VISIBLE);
    }
}
