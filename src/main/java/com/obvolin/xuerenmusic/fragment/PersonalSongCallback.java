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
     * On failure the user already held is shown again; on success it replaces fragment.user
     * and also becomes the session's current user.
     */
    public void handleResult(UserInfo2 t) {
        if(BaseResponse.isFailed(t)) {
            fragment.bindCounts(fragment.user);
        } else {
            fragment.user = t;
            CurrentSession.getInstance().setCurrentUser(t);
            fragment.bindCounts(fragment.user);
        }

    }

    @Override
    public void accept(Object t) {
        handleResult((UserInfo2) t);
    }
}
