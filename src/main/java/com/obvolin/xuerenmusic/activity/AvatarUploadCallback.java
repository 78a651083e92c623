/*
 * Handles the uploader's reply for AvatarUploadTask: records the returned URL on the activity and
 * lets the task chain continue through the stored observer.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;

import com.obvolin.xuerenmusic.upload.UploadUrlCallback;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observer;

class AvatarUploadCallback implements UploadUrlCallback {
    final Observer callback;
    final AvatarUploadTask outer;

    AvatarUploadCallback(AvatarUploadTask avatarUploadTask, Observer observer) {
        this.outer = avatarUploadTask;
        this.callback = observer;
    }

    @Override
    public void onUrl(String url) {
        LogHelper.logMessage("SnowMan", "onUploadComplete url=" + url);
        // An empty URL schedules AvatarRetryRunnable in 30 seconds, yet the chain still continues
        // with that empty value, so AvatarUrlTask then returns -1.
        if (TextUtils.isEmpty(url)) {
            this.outer.activity.handler.postDelayed(this.outer.activity.retryRunnable, 30000);
        }
        this.outer.activity.avatarUrl = url;
        this.callback.onNext(null);
    }
}
