/*
 * Opens TalkActivity's talk menu on tap and logs the OneByOne_More analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class TalkMoreClickListener implements View.OnClickListener {
    final TalkActivity owner;

    TalkMoreClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.showTalkMenu();
        Analytics.trackEvent("OneByOne_More");
    }
}
