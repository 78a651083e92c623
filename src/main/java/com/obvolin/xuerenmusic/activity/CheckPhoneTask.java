/*
 * Requests an SMS for the entered passport, using the reset-password endpoint in forgot-password
 * mode and the sign-up code endpoint otherwise, and returns whether sending succeeded.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class CheckPhoneTask implements Callable {
    final RegisterActivity activity;

    CheckPhoneTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public Boolean checkPhone() {
        return this.activity.isForgetPwd ? Boolean.valueOf(RemoteApi.sendResetPasswordSms(this.activity.passport)) : Boolean.valueOf(RemoteApi.sendSmsCode(this.activity.passport));
    }

    @Override
    public Object call() {
        return checkPhone();
    }
}
