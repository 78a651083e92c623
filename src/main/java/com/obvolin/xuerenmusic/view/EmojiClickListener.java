/*
 * Click listener that reads the Integer position tagged on an emoji item and asks the owning
 * layout to show that page.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
    final EmojiAdapter adapter;

    EmojiClickListener(EmojiAdapter emojiAdapter) {
        this.adapter = emojiAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.layout.showPage((Integer) view.getTag());
    }
}
