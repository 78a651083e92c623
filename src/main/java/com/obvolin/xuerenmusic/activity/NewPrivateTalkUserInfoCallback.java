/*
 * Takes the peer's user info loaded from the server and spreads it over the talk screen. It sets
 * the activity's talkUser, the header binding, the input layout and the message manager's chat
 * user.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

import com.obvolin.xuerenmusic.chat.PrivateMessageManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class NewPrivateTalkUserInfoCallback implements Consumer
{
    final NewPrivateTalkActivity activity;

    NewPrivateTalkUserInfoCallback(NewPrivateTalkActivity newprivatetalkactivity)
    {
        super();
        activity = newprivatetalkactivity;
    }

    public void onUserInfoLoaded(UserInfo2 userinfo2)
    {
        Log.d("pp", (new StringBuilder()).append("from server user info=").append(userinfo2).toString());
        // A null result is only logged, and the earlier talkUser stays as it was.
        if (userinfo2 != null)
        {
            activity.talkUser = userinfo2;
            activity.bindUser(userinfo2);
            activity.inputLayout.setUserInfo(userinfo2);
            PrivateMessageManager.getInstance().setChatUser(userinfo2);
        }
    }


    /**
     * This is the entry point from the task library. It casts the result to UserInfo2 and passes
     * it on.
     */
    @Override
    public void accept(Object o) {
        onUserInfoLoaded((UserInfo2)o);
    }
}
