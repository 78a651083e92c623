/*
 * Handles a like for the chat partner: it records analytics, reads the local friend state, then
 * queries the remote likes and friend status. If the query returns data, it sends the talk-end
 * like and handles any friendship that is new.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.RemoteApi;

class FriendStatusChecker implements Runnable {
    final LikeClickListener listener;

    FriendStatusChecker(LikeClickListener likeClickListener) {
        this.listener = likeClickListener;
    }

    public void run() {
        try {
            Analytics.trackEventWithParam("chat", "source", "like");
            // Reading the local state before the remote call lets a friendship created by this
            // like be seen as new.
            boolean isFriend = FriendManager.getInstance().isFriend(this.listener.owner.currentUser);
            Object[] likesAndFriendStatus = RemoteApi.getLikesAndFriendStatus(CurrentSession.getInstance().getCurrentUserId(), this.listener.owner.currentUser.getSnowUid(), false);
            if (likesAndFriendStatus != null) {
                ChatHandler.getInstance().sendTalkEndLike(this.listener.owner.currentUser);
                // Index 1 must hold a Boolean. The partner is stored as a friend, the reply and
                // text are sent and the toast is shown only on a change from not-friend to friend.
                if (!isFriend && ((Boolean) likesAndFriendStatus[1]).booleanValue()) {
                    FriendManager.getInstance().updateFriend(this.listener.owner.currentUser);
                    ChatHandler.getInstance().sendILoveYouToo(this.listener.owner.currentUser);
                    ChatHandler.getInstance().sendTextToUser(this.listener.owner.getResources().getString(R.string.we_are_be_friend), this.listener.owner.currentUser);
                    Toast.makeText(SnowManApp.getInstance(), R.string.you_are_be_friend, 0).show();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the steps after it are skipped.
            e.printStackTrace();
        }
    }
}
