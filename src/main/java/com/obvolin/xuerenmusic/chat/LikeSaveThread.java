/*
 * Writes one like to the message database on its own thread, so LikeManager.insertLike returns
 * without waiting for the write.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.model.SnowManMessage;

class LikeSaveThread extends Thread {
    final LikeManager owner;
    private SnowManMessage like;

    public LikeSaveThread(LikeManager owner, SnowManMessage like) {
        this.owner = owner;
        this.like = like;
    }

    public void run() {
        this.owner.dbHelper.insertOtherMsg(this.like);
    }
}
