/*
 * Fetches the password for the typed account off the UI thread and posts either the failure toast
 * or the display runnable back to the UI thread.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

class PwdFetchRunnable implements Runnable {

    final LoginOldSubmitClickListener owner;

    PwdFetchRunnable(LoginOldSubmitClickListener loginOldSubmitClickListener) {
        this.owner = loginOldSubmitClickListener;
    }

    @Override
    public void run() {
        // This is the network call, made on the worker thread; view updates happen only in the
        // runnables passed to runOnUiThread.
        UserInfo2 session = RemoteApi.getTelPassword(this.owner.activity.account);
        if (BaseResponse.isFailed(session)) {
            this.owner.activity.runOnUiThread(new FetchFailRunnable(this));
        } else {
            this.owner.activity.runOnUiThread(new FetchSuccessRunnable(this, session));
        }
    }
}
