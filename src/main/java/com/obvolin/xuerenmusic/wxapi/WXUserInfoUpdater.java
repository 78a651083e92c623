/*
 * Saves a new user's uploaded avatar URL on the server, then finishes the login. Status 200
 * updates the session's current user and posts message 25 with the WXUserInfo; any other status
 * posts 26. It runs on its own thread, started by WXAvatarUploadCallback.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.util.HashMap;
import java.util.Map;

class WXUserInfoUpdater extends Thread {
    final WXEntryActivity activity;
    private WXUserInfo userInfo;
    private String avatarUrl;

    public WXUserInfoUpdater(WXEntryActivity activity, WXUserInfo userInfo, String avatarUrl){
        super();
        this.activity = activity;
        this.userInfo=userInfo;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void run() {
        Log.i("ww", "is upload succ...");
        Map param=new HashMap();
        param.put("avatarUrl",avatarUrl);
        // Relies on WXUserInfoFetcher having already set the session's current user. Only the
        // avatarUrl field is sent.
        int result = RemoteApi.updateUserInfo(CurrentSession.getInstance().getCurrentUserId(),param);

        if(result==200){
            Log.i("ww", "is update ok...");
            UserInfo2 currentUserInfo = CurrentSession.getInstance().getCurrentUser();
            // Updated before 25 is posted, so that WXLoginHandler's saveUserData stores the user
            // with the new avatar URL.
            currentUserInfo.setAvatarUrl(avatarUrl);
            activity.handler.obtainMessage(25,userInfo).sendToTarget();
            Analytics.trackPageEvent(SnowManApp.getInstance(), "login_snowman");
        }else{
            activity.handler.obtainMessage(26).sendToTarget();
        }
    }
}
