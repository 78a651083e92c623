/*
 * Handles the home page menu item: it opens the user detail, dismisses the menu popup and records
 * the OneByOne_HomePage event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class HomePageClickListener implements View.OnClickListener {
    final TalkActivity activity;

    HomePageClickListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onClick(View view) {
        this.activity.openUserDetail();
        this.activity.menuPopup.dismiss();
        Analytics.trackEvent("OneByOne_HomePage");
    }
}
