/*
 * Task body that fetches the current session user's info from RemoteApi by user id. It returns a
 * UserInfo2, the type that MyDetailInfoCallback casts its input to.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class UserInfoSupplier implements Callable {

    final MyDetailInfoFg fragment;

    UserInfoSupplier(MyDetailInfoFg fragment) {
        this.fragment = fragment;
    }

    public UserInfo2 loadUserInfo() {
        return RemoteApi.getUserInfo(CurrentSession.getInstance().getCurrentUserId());
    }

    @Override
    public Object call() {
        return loadUserInfo();
    }
}
