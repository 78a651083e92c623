/*
 * On click, finishes the talk with finishTalk(true) and then records the OneByOne_ChatEnd_Close
 * analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class ChatEndCloseClickListener implements View.OnClickListener {
    final TalkActivity activity;

    ChatEndCloseClickListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onClick(View view) {
        this.activity.finishTalk(true);
        Analytics.trackEvent("OneByOne_ChatEnd_Close");
    }
}
