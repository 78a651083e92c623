/*
 * Runs EmojiManager bomb work off the calling thread: when an album is supplied, run installs that
 * BombEmoji and returns.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.model.BombEmoji;

class AlbumSaveThread extends Thread {
    final EmojiManager emojiManager;
    private String albumId;
    private BombEmoji album;

    public AlbumSaveThread(EmojiManager emojiManager, BombEmoji album) {
        super();
        this.emojiManager = emojiManager;
        this.albumId = null;
        this.album = null;
        this.album = album;
    }

    @Override 
    public void run() {
        // The constructor leaves albumId null, so a non-null album goes straight to installBomb.
        if(this.albumId == null && this.album != null) {
            this.emojiManager.installBomb(this.album);
            return;
        }

        if(this.albumId != null && this.album == null) {
            this.emojiManager.refreshBomb(this.albumId);
        }
    }
}
