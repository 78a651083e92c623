/*
 * Fetches the peer's user info from the remote API for the snow id stored on the talk activity, as
 * a task that returns a value.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class NewPrivateTalkUserProvider implements Callable {
    final NewPrivateTalkActivity activity;

    NewPrivateTalkUserProvider(NewPrivateTalkActivity newprivatetalkactivity){
        super();
        activity = newprivatetalkactivity;
    }

    public UserInfo2 getUserInfo(){
        return RemoteApi.getUserInfo(activity.peerSnowId);
    }

    /**
     * Runs whenever the task library calls it and returns the fetched user untyped.
     */
    public Object call(){
        return getUserInfo();
    }
}
