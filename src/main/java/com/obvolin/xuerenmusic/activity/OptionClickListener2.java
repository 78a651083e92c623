package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.Analytics;

class OptionClickListener2 implements View.OnClickListener {
    final TalkActivity activity;

    OptionClickListener2(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void onClick(View view) {
        // The clicked id must be in defaultSendIds. Its index picks the entry in defaultTextViews,
        // so the two arrays must stay parallel.
        int i = 0;
        while (i < this.activity.defaultSendIds.length && view.getId() != this.activity.defaultSendIds[i]) {
            i++;
        }
        ChatHandler.getInstance().sendEmojiText(this.activity.defaultTextViews[i].getText().toString());
        this.activity.hideDefaultLayouts();
        Analytics.trackEvent("OneByOne_FirstChat");
    }
}
