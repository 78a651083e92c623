/*
 * Completes a profile save by copying the edited values into the session's current user, then
 * closes the saving dialog and the screen. The nickname is captured when the callback is built,
 * while birthday, sex and avatar URL are read from the activity when the save succeeds.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.ResultCallback;

class EditPersonSaveCallback implements ResultCallback {

    final EditPersonActivity activity;

    final String nickname;

    EditPersonSaveCallback(EditPersonActivity activity, String nickname){
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Object value) {
        UserInfo2 currentUser = CurrentSession.getInstance().getCurrentUser();
        // -1 means no birthday was picked, so the stored birthday stays. Sex and nickname are
        // always overwritten.
        if (activity.birthdayMillis != -1) {
            currentUser.setBirthday(activity.birthdayMillis);
        }
        currentUser.setSex(activity.sex);
        currentUser.setNickname(nickname);
        // An empty avatarUrl, left by no new image or a failed upload, keeps the old avatar.
        if (!TextUtils.isEmpty(activity.avatarUrl)) {
            currentUser.setAvatarUrl(activity.avatarUrl);
        }
        Activity current = activity;
        // Dismissed before finish so the dialog is not left attached to a finishing activity.
        activity.savingDialog.dismiss();
        current.finish();
    }

    @Override
    public void onError(Throwable t) {
        // Failures are logged, the saving dialog is dismissed, and the screen stays open.
        LogHelper.logError(BaseActivity2.TAG, t, "saveProfile exception");
        activity.savingDialog.dismiss();
    }
}
