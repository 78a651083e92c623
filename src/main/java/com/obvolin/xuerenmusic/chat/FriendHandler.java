/*
 * Main-thread receiver for FriendLoadThread. Message 0 reports failure to the listener; message 1
 * appends one page of friends to FriendManager's list and then tells the listener.
 */
package com.obvolin.xuerenmusic.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obvolin.xuerenmusic.model.PagedTimeline;

import java.util.List;

class FriendHandler extends Handler {
    final FriendManager friendManager;

    FriendHandler(FriendManager friendManager, Looper looper) {
        super(looper);
        this.friendManager = friendManager;
    }

    @Override 
    public void handleMessage(Message msg) {
        Log.i("fr", "handleMessage =" + msg.what);
        switch(msg.what) {
            case 0x0: {
                if(this.friendManager.listener != null) {
                    this.friendManager.listener.onFriendsFailed();
                }
                break;
            }
            case 0x1: {
                PagedTimeline timeline = (PagedTimeline)msg.obj;
                // A null timeline is dropped without a listener call. Each successful page arrives
                // as its own message, so onFriendsLoaded fires once per page.
                if(timeline != null) {
                    List items = timeline.getItems();
                    if(items != null) {
                        this.friendManager.friends.addAll(items);
                    }

                    if(this.friendManager.listener != null) {
                        this.friendManager.listener.onFriendsLoaded();
                    }
                }

                break;
            }
        }
    }
}
