/*
 * Forwards chat events to the talk activity, sending each bomb emoji to showBombEmoji.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BombEmoji;

class ChatCallbackAdapter implements ChatCallback {
    final TalkActivity activity;

    ChatCallbackAdapter(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void onReady() {
        // 8 is View.GONE, so layouts that are already hidden are skipped. The scroll to the newest
        // message is posted 200 ms later in either case.
        if (this.activity.defaultTitleText.getVisibility() != 8) {
            this.activity.hideDefaultLayouts();
        }
        this.activity.handler.postDelayed(new AdapterCountUpdater(this), 200);
    }

    @Override
    public void onMessage(BombEmoji bombEmoji) {
        this.activity.showBombEmoji(bombEmoji);
    }
}
