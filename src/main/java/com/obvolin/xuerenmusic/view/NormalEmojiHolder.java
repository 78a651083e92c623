/*
 * Caches one emoji grid cell's container and icon views so recycled cells skip findViewById.
 */
package com.obvolin.xuerenmusic.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class NormalEmojiHolder {

    RelativeLayout container;
    ImageView icon;
    final NormalEmojiAdapter adapter;

    NormalEmojiHolder(NormalEmojiAdapter adapter) {
        this.adapter = adapter;
    }
}
