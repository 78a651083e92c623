/*
 * Fetches fresh user info for the session's current user through RemoteApi.getUserInfo. The id is
 * read from CurrentSession when call runs, not when the query is built.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class PersonalSongQuery implements Callable {
    final PersonalDetailFg fragment;

    PersonalSongQuery(PersonalDetailFg fg) {
        fragment = fg;
    }

    public UserInfo2 querySong() {
        return RemoteApi.getUserInfo(CurrentSession.getInstance().getCurrentUserId());
    }

    @Override
    public Object call() {
        return querySong();
    }
}
