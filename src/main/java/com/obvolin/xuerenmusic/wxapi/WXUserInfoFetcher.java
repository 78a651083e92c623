/*
 * Runs the user-info step of the login on its own thread. It fetches the profile with the token's
 * openId and accessToken, parses it, registers or logs in the user through createUser, and stores
 * the result as the session's current user. An existing user ends with message 25. A new user goes
 * on to uploadAvatar, whose later steps post 25 or 26. A failure at any step posts 26.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;

import java.util.Map;

import org.json.JSONObject;

class WXUserInfoFetcher extends Thread {
    final WXEntryActivity activity;
    private String openId;
    private String accessToken;

    public WXUserInfoFetcher(WXEntryActivity activity, final String openId, final String accessToken){
        super();
        this.activity = activity;
        this.openId=openId;
        this.accessToken=accessToken;
    }

    @Override
    public void run() {
        // Uses the same base-host property as WXAccessTokenFetcher. The access token and openId
        // are appended without encoding.
        String urlString=System.getProperty("xueren.server", "https://api.weixin.qq.com") + "/sns/userinfo?access_token="+accessToken+"&openid="+openId;
        JSONObject userObj=activity.fetchJson(urlString);
        WXUserInfo wxUserInfo;
        if (userObj!=null){
            wxUserInfo=new WXUserInfo(activity);
            // The reassignment is needed because parseUserInfo returns null on a parse error
            // instead of the filled object.
            wxUserInfo = activity.parseUserInfo(wxUserInfo, userObj);
            if(wxUserInfo == null){
                activity.handler.obtainMessage(26).sendToTarget();

            } else {
                Map params = activity.buildUserMap(wxUserInfo);

                UserInfo2 userInfo = activity.createUser(params);
                Log.i("ww", "userinfo="+userInfo);
                // A failed server response posts 26 and leaves the session's current user
                // unchanged.
                if (!BaseResponse.isFailed(userInfo)){
                    // This must be set before uploadAvatar, because WXUserInfoUpdater reads its id
                    // and WXLoginHandler saves it.
                    CurrentSession.getInstance().setCurrentUser(userInfo);
                    // A new user still needs the avatar upload before the login is done, so on
                    // this path message 25 comes later from WXUserInfoUpdater.
                    if (userInfo.isNewUsr()){//新用户
                        Log.i("ww", "isnew usr ok...");
                        activity.uploadAvatar(wxUserInfo);
                    }else{//旧用户
                        activity.handler.obtainMessage(25,wxUserInfo).sendToTarget();
                        Analytics.trackPageEvent(SnowManApp.getInstance(), "login_snowman");
                    }
                }else{
                    activity.handler.obtainMessage(26).sendToTarget();
                }
            }
        } else {
            activity.handler.obtainMessage(26).sendToTarget();
        }
    }

}
