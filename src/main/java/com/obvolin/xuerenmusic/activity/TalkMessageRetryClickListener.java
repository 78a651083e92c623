/*
 * Resends a private message when a row's retry button is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;

class TalkMessageRetryClickListener implements View.OnClickListener {
    final TalkMessageAdapter adapter;

    TalkMessageRetryClickListener(TalkMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the PrivateTalkContent that TalkMessageAdapter.bindItem set on the button.
        ChatHandler.getInstance().sendPrivateMessage((PrivateTalkContent) view.getTag());
    }
}
