package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

/**
 * Copies the saved values onto the session's current user, then closes the screen. path holds the
 * nickname that was sent.
 */
class PatchUserInfoSaveCallback implements ResultCallback
{
    final PatchUserInfoActivity activity;
    final String path;

    PatchUserInfoSaveCallback(PatchUserInfoActivity patchuserinfoactivity, String s)
    {
        super();
        activity = patchuserinfoactivity;
        path = s;
    }

    public void onError(Throwable throwable)
    {
        LogHelper.logError("PatchUserInfoActivity", throwable, "saveProfile exception");
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Patch UserInfo failed", Toast.LENGTH_LONG).show();
    }

    public void onSuccess(Object obj)
    {
        Object obj1 = CurrentSession.getInstance().getCurrentUser();
        // -1 means no birthday was picked, so the stored birthday is kept.
        if (activity.birthday != -1L)
        {
            ((UserInfo2) (obj1)).setBirthday(activity.birthday);
        }
        ((UserInfo2) (obj1)).setSex(activity.sex);
        ((UserInfo2) (obj1)).setNickname(path);
        // An empty avatarUrl, from no pick or an empty upload result, keeps the old avatar.
        if (!TextUtils.isEmpty(activity.avatarUrl))
        {
            ((UserInfo2) (obj1)).setAvatarUrl(activity.avatarUrl);
        }
        obj1 = activity;
        Toast.makeText(((PatchUserInfoActivity) (obj1)), "Patch UserInfo success", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
        ((PatchUserInfoActivity) (obj1)).finish();
    }
}
