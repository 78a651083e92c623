/*
 * Consumer that applies the result of the like and friend-status request for a viewed user. It
 * stores the new like count on the user and displays it. If the user was not yet a friend but
 * likes back, it updates the friend list, sends a love-back and a text message to that user, and
 * shows a toast.
 */
package com.obvolin.xuerenmusic.view;

import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class FriendAddCallback implements Consumer {
    final UserDetailLayout layout;
    final UserInfo2 user;

    FriendAddCallback(UserDetailLayout layout, UserInfo2 user) {
        this.layout = layout;
        this.user = user;
    }

    @Override
    public void accept(Object obj) {
        // Expects the three-element array built by FriendStatusTask, or null, in which case
        // nothing happens.
        applyResult((Object[]) obj);
    }

    public void applyResult(Object[] result) {
        if (result != null) {
            // Index 1 holds the like count, index 0 the prior friend flag, and index 2 whether the
            // other user likes back.
            this.user.setLoveNumber(((Integer) result[1]).intValue());
            if (this.layout.infoView != null) {
                this.layout.infoView.setText(this.user.getLoveNumber() + "");
            } else {
                // If no count view is cached, rebinding item 0 redraws the count on the first
                // picture row instead.
                this.layout.adapter.notifyItemChanged(0);
            }
            boolean isFriend = ((Boolean) result[0]).booleanValue();
            boolean isThemLoveYou = ((Boolean) result[2]).booleanValue();
            if (!isFriend && isThemLoveYou) {
                FriendManager.getInstance().updateFriend(this.user);
                ChatHandler.getInstance().sendILoveYouToo(this.user);
                ChatHandler.getInstance().sendTextToUser(this.layout.getResources().getString(R.string.we_are_be_friend), this.user);
                Toast.makeText(SnowManApp.getInstance(), R.string.you_are_be_friend, 0).show();
            }
        }
    }
}
