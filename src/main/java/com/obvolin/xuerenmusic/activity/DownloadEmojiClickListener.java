/*
 * Opens DownloadEmojiActivity for the tapped view and passes the view's tag under key_msg. The tag
 * must be a String or null, or the cast throws.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.view.View;

class DownloadEmojiClickListener implements View.OnClickListener {
    final TalkAdapter adapter;

    DownloadEmojiClickListener(TalkAdapter talkAdapter) {
        this.adapter = talkAdapter;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, DownloadEmojiActivity.class);
        intent.putExtra("key_msg", (String) view.getTag());
        this.adapter.activity.startActivity(intent);
    }
}
