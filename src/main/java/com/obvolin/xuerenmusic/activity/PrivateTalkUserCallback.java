package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.task.TaskCallback;

class PrivateTalkUserCallback implements TaskCallback {

    final PrivateTalkActivity activity;

    PrivateTalkUserCallback(PrivateTalkActivity activity){
        this.activity = activity;
    }

    /**
     * The header and chat target are updated before messages refresh, because rows only bind once
     * talkUser is set. A null result changes nothing.
     */
    public void onUserInfo(UserInfo2 userInfo) {
        Log.d("pp", "from server user info=" + userInfo);
        if(userInfo != null) {
            activity.talkUser = userInfo;
            activity.refreshUserInfo(activity.talkUser);
            ChatHandler.getInstance().setTargetUser(activity.talkUser);
            activity.refreshMessages();
        }
    }

    @Override
    public void onResult(Object result) {
        onUserInfo((UserInfo2) result);
    }
}
