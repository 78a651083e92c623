/*
 * Sends the clicked view's tag through the chat handler. The tag must be a TalkContent, such as
 * the one TalkAdapter sets on the fail button.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.TalkContent;

class MessageClickListener implements View.OnClickListener {
    final TalkAdapter adapter;

    MessageClickListener(TalkAdapter talkAdapter) {
        this.adapter = talkAdapter;
    }

    public void onClick(View view) {
        ChatHandler.getInstance().sendChatMessage((TalkContent) view.getTag());
    }
}
