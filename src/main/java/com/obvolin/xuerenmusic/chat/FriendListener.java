/*
 * Callbacks that FriendHandler makes on the main thread as friend pages arrive or loading fails.
 */
package com.obvolin.xuerenmusic.chat;

public interface FriendListener {
    void onFriendsLoaded();

    void onFriendsFailed();
}
