/*
 * Sends the collected profile fields to the user-info endpoint for the current user and returns
 * the status code.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.e.task.Callable;

import java.util.HashMap;

class SaveProfileTask implements Callable {
    final RegisterActivity activity;
    final HashMap params;

    SaveProfileTask(RegisterActivity owner, HashMap params) {
        this.activity = owner;
        this.params = params;
    }

    public Integer saveProfile() {
        // The avatar URL is added to the passed map only when present, so a missing URL is not
        // sent.
        if (!TextUtils.isEmpty(this.activity.avatarUrl)) {
            this.params.put("avatarUrl", this.activity.avatarUrl);
        }
        return RemoteApi.updateUserInfo(CurrentSession.getInstance().getCurrentUserId(), this.params);
    }

    @Override
    public Object call() {
        return saveProfile();
    }
}
