/*
 * Logs the result of a chat SDK call under ChatHandler.logTag: errors with their message and code,
 * success as a plain line. Progress reports are ignored.
 */
package com.obvolin.xuerenmusic.chat;

import com.hyphenate.EMCallBack;
import com.obvolin.xuerenmusic.util.LogHelper;

class ChatCallback implements EMCallBack {
    final ChatHandler owner;

    ChatCallback(ChatHandler ChatHandler) {
        owner = ChatHandler;
    }

    @Override
    public void onError(int i, String s) {
        LogHelper.logMessage(ChatHandler.logTag, "error " + s + ";i=" + i);
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onSuccess() {
        LogHelper.logMessage(ChatHandler.logTag, "success");
    }
}
