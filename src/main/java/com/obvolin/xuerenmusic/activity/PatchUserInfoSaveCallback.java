/*
 * Handles the result of the profile save call. On failure it logs the error, closes the progress
 * dialog and shows a toast, and the screen stays open.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

/**
 * Copies the saved values onto the session's current user, then closes the screen. nickname holds
 * the nickname that was sent.
 */
class PatchUserInfoSaveCallback implements ResultCallback
{
    final PatchUserInfoActivity activity;
    final String nickname;

    PatchUserInfoSaveCallback(PatchUserInfoActivity activity, String nickname)
    {
        super();
        this.activity = activity;
        this.nickname = nickname;
    }

    public void onError(Throwable throwable)
    {
        LogHelper.logError("PatchUserInfoActivity", throwable, "saveProfile exception");
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Patch UserInfo failed", Toast.LENGTH_LONG).show();
    }

    public void onSuccess(Object obj)
    {
        UserInfo2 user = CurrentSession.getInstance().getCurrentUser();
        // -1 means no birthday was picked, so the stored birthday is kept.
        if (activity.birthday != -1L)
        {
            user.setBirthday(activity.birthday);
        }
        user.setSex(activity.sex);
        user.setNickname(nickname);
        // An empty or null url means no avatar was uploaded or the upload failed, so the old
        // avatar stays.
        if (!TextUtils.isEmpty(activity.avatarUrl))
        {
            user.setAvatarUrl(activity.avatarUrl);
        }
        Toast.makeText(activity, "Patch UserInfo success", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
