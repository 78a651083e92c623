/*
 * Sends the TextSendLayout input through ChatHandler's sendEmojiText, then clears the input and
 * records an analytics event; empty input sends nothing. Unlike SendTextClickListener, it passes
 * no recipient.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;

class TextSendClickListener implements View.OnClickListener {

    final TextSendLayout layout;

    TextSendClickListener(TextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        String text = null;

        if (layout.inputEdit.getText() != null) {
            text = layout.inputEdit.getText().toString();
        }

        if (!AppHelper.isEmpty(text)) {
            ChatHandler.getInstance().sendEmojiText(text);

            layout.clearInput();
            Analytics.trackEvent("SendMessage_OneByOne");
        }
    }

}
