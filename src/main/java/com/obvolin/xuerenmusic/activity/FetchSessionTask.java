/*
 * Background step that logs in with the activity's current passport and password and returns the
 * resulting UserInfo2 for a following consumer to check.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class FetchSessionTask implements Callable {
    final RegisterActivity activity;

    FetchSessionTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public UserInfo2 fetchSession() {
        return RemoteApi.login(this.activity.passport, this.activity.password);
    }

    @Override
    public Object call() {
        return fetchSession();
    }
}
