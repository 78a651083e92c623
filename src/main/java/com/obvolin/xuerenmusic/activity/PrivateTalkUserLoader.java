/*
 * Fetches the chat partner's profile from the remote API, using the activity's snowId as read at
 * the time call() runs.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class PrivateTalkUserLoader implements Callable {
    final PrivateTalkActivity activity;

    PrivateTalkUserLoader(PrivateTalkActivity activity){
        this.activity = activity;
    }

    public UserInfo2 loadUserInfo() {
        return RemoteApi.getUserInfo(activity.snowId);
    }

    @Override
    public Object call() {
        return loadUserInfo();
    }
}
