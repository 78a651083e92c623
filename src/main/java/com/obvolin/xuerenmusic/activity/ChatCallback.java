package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BombEmoji;

/**
 * Receives two chat events: an incoming bomb emoji message and the chat becoming ready.
 */
public interface ChatCallback {
    void onMessage(BombEmoji bombEmoji);

    void onReady();
}
