/*
 * Callbacks from the send panel: a bomb emoji, a picture chosen by index from an emoji album, and
 * a selected emoji name.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.EmojiAlbum;

public interface TextSendCallback {
    public void onBeanSent(BombEmoji emoji);

    public void onSongSent(EmojiAlbum albumInfo, int picIndex);

    public void onEmojiSelected(String emoji);
}
