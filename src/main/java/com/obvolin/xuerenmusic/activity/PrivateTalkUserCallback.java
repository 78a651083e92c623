/*
 * Receives the other user's profile for a private chat. It stores the profile, shows it in the
 * title, makes it ChatHandler's target, passes it to the input area and then triggers the history
 * load.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class PrivateTalkUserCallback implements Consumer {

    final PrivateTalkActivity activity;

    PrivateTalkUserCallback(PrivateTalkActivity activity){
        this.activity = activity;
    }

    public void onUserInfo(UserInfo2 userInfo) {
        Log.d("pp", "from server user info=" + userInfo);
        // A null result changes nothing and does not load the history.
        if(userInfo != null) {
            activity.otherUser = userInfo;
            activity.showTitle(activity.otherUser);
            ChatHandler.getInstance().setTargetUser(activity.otherUser);
            activity.inputZone.setUserInfo(activity.otherUser);
            // History is loaded only after otherUser is set, because TalkMessageAdapter.bindItem
            // leaves rows unbound while otherUser is null.
            activity.loadHistory();
        }
    }

    @Override
    public void accept(Object result) {
        onUserInfo((UserInfo2) result);
    }
}
