/*
 * When playback completes, logs the event and finishes the talk with finishTalk(true), the same
 * call the chat-end close button makes.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.view.CompletionCallback;

class PlayEndCallback implements CompletionCallback {
    final TalkActivity activity;

    PlayEndCallback(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void onComplete() {
        Log.i("da", "onPlayEnd");
        this.activity.finishTalk(true);
    }
}
