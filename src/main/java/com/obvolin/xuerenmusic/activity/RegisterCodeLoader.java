/*
 * Sends an SMS code through the remote API, choosing the reset-password request when isForgetPwd
 * is set and the sign-up request otherwise. The outcome is boxed as a Boolean for
 * RegisterCodeCallback.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

class RegisterCodeLoader implements Callable {

    final RegisterActivity activity;

    RegisterCodeLoader(RegisterActivity activity){
        this.activity = activity;
    }

    public Boolean checkCode() {
        return activity.isForgetPwd ? Boolean.valueOf(RemoteApi.sendResetPasswordSms(activity.passport))
                : Boolean.valueOf(RemoteApi.sendSmsCode(activity.passport));
    }

    @Override
    public Object call() {
        return checkCode();
    }

}
