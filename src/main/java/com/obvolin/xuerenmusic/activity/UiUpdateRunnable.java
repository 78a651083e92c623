/*
 * Runs on the UI thread after a successful download and shows the temporary emoji file for the
 * parent task's name as a bomb emoji.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.EmojiManager;

class UiUpdateRunnable implements Runnable {
    final LookupAndPostRunnable parentTask;

    UiUpdateRunnable(LookupAndPostRunnable lookupTask) {
        this.parentTask = lookupTask;
    }

    public void run() {
        this.parentTask.activity.showBombEmojiUrl(EmojiManager.getInstance().tmpFile(this.parentTask.userName));
    }
}
