/*
 * Opens the registration screen with the activity's transition animation and logs the tap as a
 * welcome event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class NewUserRegisterClickListener implements android.view.View.OnClickListener {
    final NewUserActivity activity;

    NewUserRegisterClickListener(NewUserActivity newuseractivity){
        super();
        activity = newuseractivity;
    }

    public void onClick(View view){
        activity.startActivityWithAnim(RegisterActivity.class);
        Analytics.trackEvent("Welcome_Register");
    }
}
