/*
 * Background step that submits the entered passport and new password to the reset-password
 * endpoint and returns its Boolean result.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class CheckUserTask implements Callable {
    final RegisterActivity activity;

    CheckUserTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public Boolean checkUser() {
        return RemoteApi.resetPassword(this.activity.passport, this.activity.password);
    }

    @Override
    public Object call() {
        return checkUser();
    }
}
