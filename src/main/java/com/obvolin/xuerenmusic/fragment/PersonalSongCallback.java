package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Consumer;

class PersonalSongCallback implements Consumer {
    final PersonalDetailFg fragment;

    PersonalSongCallback(PersonalDetailFg fg) {
        fragment = fg;
    }

    /**
     * On failure the user already held is shown again; on success it replaces fragment.userInfo
     * and also becomes the session's current user.
     */
    public void handleResult(UserInfo2 t) {
        if(BaseResponse.isFailed(t)) {
            fragment.showUserInfo(fragment.userInfo);
        } else {
            fragment.userInfo = t;
            CurrentSession.getInstance().setCurrentUser(t);
            fragment.showUserInfo(fragment.userInfo);
        }

    }

    @Override
    public void accept(Object t) {
        handleResult((UserInfo2) t);
    }
}
