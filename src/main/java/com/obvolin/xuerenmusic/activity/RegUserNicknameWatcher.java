/*
 * Copies the trimmed nickname text into the activity after every edit, then has the activity
 * re-evaluate its next button; the two earlier TextWatcher callbacks do nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps RegUserDetailInfoActivity.nickname in step with the nickname field and re-checks the next button. */
class RegUserNicknameWatcher implements TextWatcher {

    final RegUserDetailInfoActivity activity;

    RegUserNicknameWatcher(RegUserDetailInfoActivity activity){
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
        // Trimmed, so a nickname of only spaces is stored as an empty string.
        activity.nickname = s.toString().trim();
        activity.updateNextButton();
    }

}
