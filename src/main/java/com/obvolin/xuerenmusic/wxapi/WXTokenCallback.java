/*
 * Receives the token result, then either continues the login with the user-info step or reports
 * failure through the activity's handler.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.util.Log;

import com.obvolin.xuerenmusic.e.task.Consumer;

class WXTokenCallback implements Consumer {
    final WXEntryActivity activity;

    WXTokenCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * A null token posts message 26. Otherwise the token is kept on the activity, and
     * WXUserInfoFetcher starts on a new thread with the token's openId and accessToken.
     */
    public void onTokenReady(final WXToken token){
        if (token!=null){
            activity.token=token;
            Log.i("ww", "token openid=" + activity.token.openId + ", expires_in=" + activity.token.expiresIn);
            new WXUserInfoFetcher(activity,activity.token.openId,activity.token.accessToken).start();
        } else {
            activity.handler.obtainMessage(26).sendToTarget();
        }
    }

    @Override
    public void accept(Object result) {
        // The result is the WXToken or null returned by WXAccessTokenFetcher.call, so this cast
        // holds.
        onTokenReady((WXToken)result);
    }
}
