/*
 * Callable that fetches the user whose snow id is in activity.snowId through RemoteApi.getUserInfo
 * and returns it as the task result. The id is read when call runs, not when the loader is built.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class SingleUserDetailLoader implements Callable {
    final SingleUserDetailActivity activity;

    SingleUserDetailLoader(SingleUserDetailActivity activity) {
        this.activity = activity;
    }

    public UserInfo2 loadUser() {
        return RemoteApi.getUserInfo(this.activity.snowId);
    }

    @Override
    public Object call() {
        return loadUser();
    }
}
