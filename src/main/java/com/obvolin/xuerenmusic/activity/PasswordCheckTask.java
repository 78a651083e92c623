/*
 * Background step that checks a typed code for the entered passport with the verify-code endpoint
 * and returns whether it matched.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class PasswordCheckTask implements Callable {
    final RegisterActivity activity;
    /**
     * Sent as verifyCode's second argument, after the passport.
     */
    final String phone;

    PasswordCheckTask(RegisterActivity owner, String phone) {
        this.activity = owner;
        this.phone = phone;
    }

    public Boolean checkPassword() {
        return RemoteApi.verifyCode(this.activity.passport, this.phone);
    }

    @Override
    public Object call() {
        return checkPassword();
    }
}
