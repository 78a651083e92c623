/*
 * Handles the chat-end menu item: it shows the exit dialog, dismisses the menu popup and records
 * the OneByOne_ChatEnd analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class ChatEndClickListener implements View.OnClickListener {
    final TalkActivity activity;

    ChatEndClickListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onClick(View view) {
        this.activity.showExitDialog();
        this.activity.menuPopup.dismiss();
        Analytics.trackEvent("OneByOne_ChatEnd");
    }
}
