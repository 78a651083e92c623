/*
 * Sends the uploaded avatar URL to the user-info endpoint for the current user and returns its
 * status code, which AvatarStatusCallback inspects.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

import java.util.HashMap;
import java.util.Map;

class AvatarUrlTask implements Callable {
    final RegisterActivity activity;

    AvatarUrlTask(RegisterActivity owner) {
        this.activity = owner;
    }

    public Integer uploadAvatarUrl() {
        LogHelper.logMessage("SnowMan", "onThreadPool mAvatarUrl =" + this.activity.avatarUrl);
        Map params = new HashMap();
        // No URL means nothing to save: -1 is returned without a network call, so a reader of the
        // result must treat -1 as a failure alongside non-200 codes.
        if (TextUtils.isEmpty(this.activity.avatarUrl)) {
            return -1;
        }
        params.put("avatarUrl", this.activity.avatarUrl);
        return RemoteApi.updateUserInfo(CurrentSession.getInstance().getCurrentUserId(), params);
    }

    @Override
    public Object call() {
        return uploadAvatarUrl();
    }
}
