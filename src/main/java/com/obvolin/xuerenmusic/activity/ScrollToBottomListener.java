/*
 * Scrolls the chat list to its end when the emoji action fires.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.EmojiActionCallback;

class ScrollToBottomListener implements EmojiActionCallback {

    final PrivateTalkActivity activity;

    ScrollToBottomListener(PrivateTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEmojiTap() {
        activity.listView.setSelection(activity.messages.size());
    }

}
