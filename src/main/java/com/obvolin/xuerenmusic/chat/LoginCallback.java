/*
 * Tracks a chat login on the owning ChatHandler. Its state field becomes 0 on error, 2 while
 * progress is reported and 1 on success. Each change is logged together with the login id and the
 * SDK's code or message.
 */
package com.obvolin.xuerenmusic.chat;

import com.hyphenate.EMCallBack;
import com.obvolin.xuerenmusic.util.LogHelper;

class LoginCallback implements EMCallBack {
    final ChatHandler owner;

    LoginCallback(ChatHandler chathandler) {
        owner = chathandler;
    }

    @Override
    public void onError(int i, String s) {
        // Resets to 0 so a failed attempt is not left showing as in progress.
        owner.state = 0;
        LogHelper.logMessage(ChatHandler.logTag, owner.loginId + " " + i + " login failed " + s);
    }

    @Override
    public void onProgress(int i, String s) {
        owner.state = 2;
        LogHelper.logMessage(ChatHandler.logTag, owner.loginId + " logining " + s);
    }

    @Override
    public void onSuccess() {
        owner.state = 1;
        LogHelper.logMessage(ChatHandler.logTag, owner.loginId + " login success");
    }
}
