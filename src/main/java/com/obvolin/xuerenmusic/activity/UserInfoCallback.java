/*
 * A consumer that logs the received UserInfo2 and stores it as the activity's selectedUser.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.e.task.Consumer;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.LogHelper;

class UserInfoCallback implements Consumer {
    final ChooseSongActivity activity;
    UserInfoCallback(ChooseSongActivity activity) {
        this.activity = activity;
    }

    public void onUserInfoReceived(UserInfo2 userinfo) {
    	LogHelper.logMessage("cs", "userinfo="+userinfo);
        // A null result is logged but leaves any earlier selectedUser in place instead of clearing
        // it.
        if (userinfo != null) {
            activity.selectedUser = userinfo;
        }
    }

    @Override
    public void accept(Object result) {
        onUserInfoReceived((UserInfo2) result);
    }
}
