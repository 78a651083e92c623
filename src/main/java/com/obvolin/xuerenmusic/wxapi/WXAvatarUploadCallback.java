/*
 * Receives the upload result for a new user's avatar. An empty URL reports a failed login through
 * the activity's handler, and any other URL starts WXUserInfoUpdater to save it on the server.
 */
package com.obvolin.xuerenmusic.wxapi;

import android.text.TextUtils;
import android.util.Log;

import com.obvolin.xuerenmusic.upload.UploadUrlCallback;

class WXAvatarUploadCallback implements UploadUrlCallback {
    final WXEntryActivity activity;
    final WXUserInfo userInfo;

    WXAvatarUploadCallback(WXEntryActivity activity, WXUserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onUrl(String url) {
        Log.i("ww", "onUploadComplete url=" + url);
        // TextUtils.isEmpty counts both null and "" as a failed upload, so either one posts
        // message 26 (login failed).
        if (TextUtils.isEmpty(url)) {
            Log.i("ww", "upload avatar failed...");
            activity.handler.obtainMessage(26).sendToTarget();
        } else {
            new WXUserInfoUpdater(activity, userInfo, url).start();
            Log.i("ww", "qiniu url=" + url);
        }
    }
}
