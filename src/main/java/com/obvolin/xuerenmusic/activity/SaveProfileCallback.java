/*
 * Final step of registration: when the profile update returns 200 it copies sex, nickname,
 * birthday and avatar into the session user, saves preferences, logs analytics and opens
 * NewMainActivity, closing this screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.TextUtils;
import android.view.View;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class SaveProfileCallback implements Consumer {
    final RegisterActivity activity;

    SaveProfileCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onProfileSaved(Integer result) {
        // Any other code re-enables the start button, hides its spinner and shows the network
        // notice so the user can submit again.
        if (result.intValue() != 200) {
            this.activity.startButton.setEnabled(true);
            this.activity.startLoading.setVisibility(View.GONE);
            this.activity.netNotAvailable.setVisibility(View.VISIBLE);
            return;
        }
        CurrentSession.getInstance().getCurrentUser().setSex(this.activity.sex);
        CurrentSession.getInstance().getCurrentUser().setNickname(this.activity.nickname);
        // A birthday of -1 is stored as 0.
        CurrentSession.getInstance().getCurrentUser().setBirthday(this.activity.birthday != -1 ? this.activity.birthday : 0);
        // An empty avatarUrl keeps the session user's existing avatar.
        if (!TextUtils.isEmpty(this.activity.avatarUrl)) {
            CurrentSession.getInstance().getCurrentUser().setAvatarUrl(this.activity.avatarUrl);
        }
        Analytics.trackJsonEvent(this.activity.passport, this.activity.nickname);
        // Stores the opposite value: sex 1 saves 0 and any other sex saves 1.
        PrefsHelper.setQueryUserSex(this.activity, this.activity.sex == 1 ? 0 : 1);
        this.activity.saveUserPrefs(CurrentSession.getInstance().getCurrentUser());
        Analytics.trackEvent("Register_Enter");
        this.activity.startActivityWithAnim(NewMainActivity.class);
        // Finishing removes the registration screen from the back stack.
        this.activity.finish();
    }

    @Override
    public void accept(Object obj) {
        onProfileSaved((Integer) obj);
    }
}
