/*
 * Opens the login screen with the activity's transition animation and logs the tap as a welcome
 * event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class NewUserLoginClickListener implements android.view.View.OnClickListener {
    final NewUserActivity activity;

    NewUserLoginClickListener(NewUserActivity newuseractivity){
        super();
        activity = newuseractivity;
    }

    public void onClick(View view){
        activity.startActivityWithAnim(LoginActivity.class);
        Analytics.trackEvent("Welcome_Login");
    }
}
