package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvolin.xuerenmusic.util.AppHelper;

/** Keeps RegisterActivity.nickname in step with the nickname field and updates the start button look. */
class RegisterNicknameWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterNicknameWatcher(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nickname = s.toString().trim();
        // Ready once both a nickname and an avatar are given.
        activity.updateStartButton(!AppHelper.isEmpty(activity.nickname) && activity.avatarUri != null);
    }

}
