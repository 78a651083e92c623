package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Consumer;

/**
 * Merges freshly loaded user info with the cached copy and publishes it to the session.
 */
class MyDetailInfoCallback implements Consumer {

    final MyDetailInfoFg fragment;

    MyDetailInfoCallback(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    public void onUserInfo(UserInfo2 user) {
        // On failure the cached info is redrawn unchanged.
        if (BaseResponse.isFailed(user)) {
            MyDetailInfoFg.updateInfo(fragment, fragment.userInfo);
        } else {
            if (fragment.userInfo != null) {
                // Counts never go down. With cached 12 and server 10, 12 is kept; with server 15,
                // 15 is kept.
                user.setLikedNumber(user.getLikedNumber() <= fragment.userInfo
                        .getLikedNumber() ? fragment.userInfo.getLikedNumber() : user
                        .getLikedNumber());
                user.setLoveNumber(user.getLoveNumber() <= fragment.userInfo
                        .getLoveNumber() ? fragment.userInfo.getLoveNumber() : user
                        .getLoveNumber());
            }
            fragment.userInfo = user;
            CurrentSession.getInstance().setCurrentUser(fragment.userInfo);
            MyDetailInfoFg.updateInfo(fragment, fragment.userInfo);
        }
    }

    @Override
    public void accept(Object object) {
        onUserInfo((UserInfo2) object);
    }
}
