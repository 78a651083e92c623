/*
 * Receives a user info result. On a failed response it rebinds the cached user. Otherwise it
 * stores the new user in the fragment and in the current session, then rebinds the view.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Consumer;

class MyDetailInfoCallback implements Consumer {

    final MyDetailInfoFg fragment;

    MyDetailInfoCallback(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    public void onUserInfo(UserInfo2 user) {
        if (BaseResponse.isFailed(user)) {
            fragment.bindUserInfo(fragment.user);
        } else {
            // Neither counter may drop below the cached value. Example: with cached liked 12, a
            // server value of 10 keeps 12 and a server value of 15 gives 15. The check is skipped
            // when no user is cached yet.
            if (fragment.user != null) {
                user.setLikedNumber(user.getLikedNumber() <= fragment.user
                        .getLikedNumber() ? fragment.user.getLikedNumber() : user
                        .getLikedNumber());
                user.setLoveNumber(user.getLoveNumber() <= fragment.user
                        .getLoveNumber() ? fragment.user.getLoveNumber() : user
                        .getLoveNumber());
            }
            fragment.user = user;
            CurrentSession.getInstance().setCurrentUser(fragment.user);
            fragment.bindUserInfo(fragment.user);
        }
    }

    @Override
    public void accept(Object object) {
        onUserInfo((UserInfo2) object);
    }
}
