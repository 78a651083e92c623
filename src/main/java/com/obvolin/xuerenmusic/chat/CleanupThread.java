/*
 * Runs EmojiManager.initData on a new background thread so that the caller is not blocked.
 */
package com.obvolin.xuerenmusic.chat;

class CleanupThread extends Thread {
    final EmojiManager emojiManager;

    CleanupThread(EmojiManager emojiManager) {
        super();
        this.emojiManager = emojiManager;
    }

    @Override 
    public void run() {
        this.emojiManager.initData();
    }
}
