/*
 * Downloads the source into the emoji manager's temporary file for the given name. Only a
 * successful download posts UiUpdateRunnable to the UI thread to show it.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.util.HttpHelper;

class LookupAndPostRunnable implements Runnable {
    final TalkActivity activity;
    final String sourceName;
    final String userName;

    LookupAndPostRunnable(TalkActivity talkActivity, String str, String str2) {
        this.activity = talkActivity;
        this.sourceName = str;
        this.userName = str2;
    }

    public void run() {
        if (HttpHelper.downloadFile(this.sourceName, EmojiManager.getInstance().tmpFile(this.userName))) {
            this.activity.runOnUiThread(new UiUpdateRunnable(this));
        }
    }
}
