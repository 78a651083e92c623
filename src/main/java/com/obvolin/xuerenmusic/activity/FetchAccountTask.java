/*
 * Background step that registers a new account with the entered passport and password and returns
 * the server's UserInfo2 for the next step to check.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class FetchAccountTask implements Callable {
    final RegisterActivity activity;

    FetchAccountTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public com.obvolin.xuerenmusic.model.UserInfo2 fetchAccount() {
        return RemoteApi.registerUser(this.activity.passport, this.activity.password);
    }

    @Override
    public Object call() {
        return fetchAccount();
    }
}
