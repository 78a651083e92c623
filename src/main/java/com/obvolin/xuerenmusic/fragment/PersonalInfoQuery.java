package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class PersonalInfoQuery implements Callable {

    final PersonalDetailFg fragment;

    PersonalInfoQuery(PersonalDetailFg fg) {
        fragment = fg;
    }

    /**
     * Needs fragment.user set before it runs; queries by that user's snow uid.
     */
    public SongInfo queryUserInfo() {
        return RemoteApi.getListeningSongStatus(fragment.user.getSnowUid());
    }

    @Override
    public Object call() {
        return queryUserInfo();
    }
}
