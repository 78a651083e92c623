/*
 * Asks the picture emoji layout to request bomb resources on any click, regardless of which view
 * was clicked.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

class PicEmojiClickListener implements View.OnClickListener {

    final PicEmojiRelativeLayout layout;

    PicEmojiClickListener(PicEmojiRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.requestBombResource();
    }
}
