/*
 * Hyphenate send callback for one outgoing private message. On failure it sets the message state
 * to 0xC9 and broadcasts br_new_private_msg. On success it sets state 0xCA, fills in the target
 * user, send time, unread flag and index 0, then hands the message to the talk store.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.util.AppHelper;

class SendMessageCallback2 implements EMCallBack {
    final ChatHandler chatHandler;
    final PrivateTalkContent message;
    final EMMessage emMessage;

    SendMessageCallback2(ChatHandler chatHandler, PrivateTalkContent message, EMMessage emMessage) {
        super();
        this.chatHandler = chatHandler;
        this.message = message;
        this.emMessage = emMessage;
    }

    @Override  // com.hyphenate.EMCallBack
    public void onError(int code, String error) {
        this.message.setState(0xC9);
        AppHelper.sendBroadcast(ChatHandler.app, "br_new_private_msg");
        Log.d("pp", "sendMsg erroe " + error);
    }

    @Override  // com.hyphenate.EMCallBack
    public void onProgress(int progress, String status) {
    }

    @Override  // com.hyphenate.EMCallBack
    public void onSuccess() {
        this.message.setState(0xCA);
        this.message.setUserInfo(this.chatHandler.targetUser);
        this.message.setMsgTime(this.chatHandler.getSendTime(this.emMessage));
        this.message.setRead(false);
        this.message.setIndex(0);
        // Only successful sends reach talkStore; a failed message has its state updated but is not
        // stored here.
        this.chatHandler.talkStore.sendMessage(this.message);
        Log.d("pp", "sendMsg success");
    }
}
