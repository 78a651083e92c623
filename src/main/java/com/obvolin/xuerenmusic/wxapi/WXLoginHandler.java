/*
 * Handles on the main looper the two outcome messages that the login chain posts. Message 25
 * carries the WXUserInfo: it saves the session's current user to preferences and storage, then
 * announces completion. Message 26 announces failure, and any other code is ignored.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.PrefsHelper;

class WXLoginHandler extends Handler {
    final WXEntryActivity activity;

    WXLoginHandler(WXEntryActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 25://login succeeded
                // msg.obj must be a WXUserInfo here. Both WXUserInfoFetcher and WXUserInfoUpdater
                // attach one when they post 25.
                WXUserInfo wxUser=(WXUserInfo)msg.obj;
                Log.i("ll","wx unionid="+wxUser.unionId);
                UserInfo2 currentUser= CurrentSession.getInstance().getCurrentUser();
                // Without a current user, nothing is saved and no completion broadcast is sent.
                if(currentUser!=null){
                    PrefsHelper.setWeixinUnionid(activity,wxUser.unionId);
                    PrefsHelper.setUsername(activity, currentUser.getHxUid());
                    PrefsHelper.setPwd(activity, currentUser.getHxPwd());
                    PrefsHelper.setLoginType(activity, 2);
                    // The value stored is the opposite of the user's sex: sex 1 stores 0, and any
                    // other value stores 1.
                    PrefsHelper.setQueryUserSex(activity, currentUser.getSex() == 1? 0 : 1);

                    AppHelper.saveUserData(CurrentSession.getInstance().getCurrentUser());
                    Log.i("ww", "userinfossss="+CurrentSession.getInstance().getCurrentUser());
                    AppHelper.sendBroadcast(activity,"br_weixin_login_complete");
                }
                break;
            case 26://login failed
                AppHelper.sendBroadcast(activity,"br_weixin_login_fail");
                break;
        }
    }
}
