/*
 * Reads the emoji name stored as the clicked view's tag and hands it to the emoji picker's
 * listener, skipping silently when none is registered.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class NormalEmojiClickListener implements View.OnClickListener {

    final NormalEmojiAdapter adapter;

    NormalEmojiClickListener(NormalEmojiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if (adapter.layout.emojiListener != null) {
            adapter.layout.emojiListener.onEmojiSelected(tag);
        }
    }
}
