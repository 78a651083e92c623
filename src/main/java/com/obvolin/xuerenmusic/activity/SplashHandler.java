/*
 * Handles startup results for SplashActivity. Each handled message sets configReady and
 * isRegistered and then calls registerMusicActionReceiver, the same call NativeSongReceiver and
 * PlaybackCompletionListener make after setting their own flags.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
    /**
     * Weak, so a queued message does not keep a destroyed activity in memory; get returns null
     * once the activity is collected.
     */
    WeakReference activityRef;

    public SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity;
        UserInfo2 userInfo2;
        activity = (SplashActivity)activityRef.get();
        // Messages for a collected or finishing activity are dropped.
        if(activity == null || activity.isFinishing())
            return;
        switch(msg.what)
        {
        default:
            break;
        case 2:
        case 25:
            activity.configReady = true;
            activity.isRegistered = true;
            userInfo2 = CurrentSession.getInstance().getCurrentUser();
            // Chat login runs only when initIcons returns false and a current user exists.
            if(!activity.initIcons() && userInfo2 != null)
                ChatHandler.getInstance().login(userInfo2.getHxUid(), userInfo2.getHxPwd());
            // The sex preference is written only while it is still -2 and the user's sex is not
            // -1; the value is inverted, so sex 1 stores 0 and any other value stores 1.
            if(userInfo2 != null && userInfo2.getSex() != -1 && PrefsHelper.getQueryUserSex(SnowManApp.getInstance()) == -2)
                PrefsHelper.setQueryUserSex(SnowManApp.getInstance(), userInfo2.getSex() != 1 ? 1 : 0);
            activity.registerMusicActionReceiver();
            break;
        case 3:
            activity.configReady = true;
            activity.isRegistered = false;
            // Here msg.obj must be an Integer, which is passed on to showLoginError.
            activity.showLoginError((Integer)msg.obj);
            activity.registerMusicActionReceiver();
            break;
        case 26:
            activity.configReady = true;
            activity.isRegistered = false;
            activity.registerMusicActionReceiver();
            break;
        }
    }
}
