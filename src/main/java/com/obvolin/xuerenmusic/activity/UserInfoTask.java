/*
 * Background step that asks checkPassport about the entered passport and returns its result map,
 * whose bound entry BoundStatusHandler inspects.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

import java.util.Map;

class UserInfoTask implements Callable {
    final RegisterActivity activity;

    UserInfoTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public Map fetchUserInfo() {
        return RemoteApi.checkPassport(this.activity.passport);
    }

    @Override
    public Object call() {
        return fetchUserInfo();
    }
}
