/*
 * Click handler for the registration detail screen's next button. It locks the inputs, starts the
 * submission and records a registration analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.Analytics;

class RegUserNextClickListener implements View.OnClickListener {
    final RegUserDetailInfoActivity activity;

    RegUserNextClickListener(RegUserDetailInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setInputsEnabled(false) comes before the submit; the failure path in RegUserResultHandler
        // calls setInputsEnabled(true).
        activity.setInputsEnabled(false);
        activity.submitInBackground();
        // The event is sent right after the submission starts, before any result is known. The
        // gender is sent as the string "true" or "false".
        Analytics.trackRegister(SnowManApp.getInstance(),
                activity.male + "");

    }

}
