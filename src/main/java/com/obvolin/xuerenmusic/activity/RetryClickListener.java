/*
 * Resends a private message when its row's failure button is tapped.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;

class RetryClickListener implements android.view.View.OnClickListener {
    final NewPrivateTalkAdapter adapter;

    RetryClickListener(NewPrivateTalkAdapter newprivatetalkadapter){
        super();
        adapter = newprivatetalkadapter;
    }

    public void onClick(View view){
        // The message comes from the button's tag, which NewPrivateTalkAdapter sets on each bind.
        ChatHandler.getInstance().sendPrivateMessage((PrivateTalkContent)view.getTag());
    }
}
