/*
 * Process-wide, lazily created store of the signed-in user's friends. loadFriends starts a
 * FriendLoadThread, whose pages FriendHandler appends on the main thread; the thread sets loaded
 * when it finishes. After that, updateFriend keeps the list current by replacing a friend's entry.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendManager {
    Handler handler;
    List friends;
    boolean loaded;
    FriendListener listener;
    private static FriendManager instance;

    private FriendManager() {
        super();
        this.handler = new FriendHandler(this, Looper.getMainLooper());
        this.friends = Collections.synchronizedList(new ArrayList());
    }

    public static FriendManager getInstance() {
        if(FriendManager.instance == null) {
            FriendManager.instance = new FriendManager();
        }

        return FriendManager.instance;
    }

    public boolean isFriend(UserInfo2 mUserInfo) {
        Log.i("dfg", "mUserInfo " + mUserInfo + ", " + this.friends.size());
        // Membership uses the list's contains, which relies on UserInfo2.equals.
        return mUserInfo == null?false:this.friends.contains(mUserInfo);
    }

    public void loadFriends() {
        new FriendLoadThread(this).start();
    }

    public void updateFriend(UserInfo2 userInfo2) {
        if(this.friends.size() > 0) {
            int i;
            for(i = 0; i < this.friends.size(); ++i) {
                // Only the first entry whose snowUid matches is removed.
                if(((UserInfo2)this.friends.get(i)).getSnowUid().equals(userInfo2.getSnowUid())) {
                    this.friends.remove(i);
                    break;
                }
            }
        }

        // Until loaded is true, the user is only removed and is not added back.
        if(this.loaded) {
            this.friends.add(userInfo2);
            AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_become_good_friend");
        }
    }

    /** The listener FriendHandler notifies on the main thread; null to stop. */
    public void setListener(FriendListener listener) {
        this.listener = listener;
    }

    public List getFriends() {
        return this.friends;
    }

    /**
     * Empties the list and clears loaded so that a later loadFriends starts fresh.
     */
    public void reset() {
        this.friends.clear();
        this.loaded = false;
    }
}
