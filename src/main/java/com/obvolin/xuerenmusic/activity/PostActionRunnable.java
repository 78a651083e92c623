/*
 * When run, asks the talk activity to fade out its hint.
 */
package com.obvolin.xuerenmusic.activity;

class PostActionRunnable implements Runnable {
    final TalkActivity activity;

    PostActionRunnable(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    public void run() {
        this.activity.fadeOutHint();
    }
}
