/*
 * Background task that gathers friend status for a user. It combines the local friend flag with
 * the like count and like-back flag from a remote call, and packs them into an Object array for
 * FriendAddCallback.
 */
package com.obvolin.xuerenmusic.view;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class FriendStatusTask implements Callable {
    final UserDetailLayout layout;
    final UserInfo2 user;

    FriendStatusTask(UserDetailLayout layout, UserInfo2 user) {
        this.layout = layout;
        this.user = user;
    }

    /**
     * Returns null when the user is null or the remote call returns null. Otherwise index 0 is the
     * friend flag, and indices 1 and 2 are the first two elements of the remote result.
     */
    public Object[] loadFriendStatus() {
        if (this.user != null) {
            // The friend flag is read before the remote call, so it reflects local friend status
            // as it was before this request.
            boolean isFriend = FriendManager.getInstance().isFriend(this.user);
            Object[] friendStatusIlike = new Object[3];
            Object[] agreeResult = RemoteApi.postLikeAndFriend(CurrentSession.getInstance().getCurrentUserId(), this.user.getSnowUid());
            if (agreeResult != null) {
                friendStatusIlike[0] = Boolean.valueOf(isFriend);
                friendStatusIlike[1] = agreeResult[0];
                friendStatusIlike[2] = agreeResult[1];
                return friendStatusIlike;
            }
        }
        return null;
    }

    @Override
    public Object call() {
        return loadFriendStatus();
    }
}
