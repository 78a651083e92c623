/*
 * Records the outcome of sending one chat message: state 101 on error and 102 on success. Each
 * outcome is followed by a "br_new_msg" broadcast from the app so views showing messages can
 * refresh. Progress reports are ignored.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.obvolin.xuerenmusic.model.TalkContent;
import com.obvolin.xuerenmusic.util.AppHelper;

class SendMessageCallback implements EMCallBack {

    final ChatHandler owner;
    /**
     * The message whose state this callback changes; it is fixed at construction.
     */
    final TalkContent message;

    SendMessageCallback(ChatHandler ChatHandler, TalkContent c) {
        owner = ChatHandler;
        message = c;
    }

    @Override
    public void onError(int v, String s) {
        message.setState(101);
        AppHelper.sendBroadcast(ChatHandler.app, "br_new_msg");
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        message.setState(102);
        AppHelper.sendBroadcast(ChatHandler.app, "br_new_msg");
        Log.i(ChatHandler.logTag, "sendMsg success");
    }
}
