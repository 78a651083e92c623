/*
 * Handles the login reply during registration: on failure it warns and re-enables the password
 * button; on success it stores the user in the session and on disk, then moves to the
 * personal-info step.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.e.task.Consumer;

class LoginResultCallback implements Consumer {
    final RegisterActivity activity;

    LoginResultCallback(RegisterActivity owner) {
        this.activity = owner;
    }

    public void onLoginResult(UserInfo2 result) {
        // The spinner is hidden before the check, so it clears in either outcome.
        this.activity.regLoginLoading.setVisibility(View.INVISIBLE);
        if (BaseResponse.isFailed(result)) {
            Toast.makeText(this.activity, R.string.login_fail_remind, 0).show();
            this.activity.regLoginLoading.setVisibility(View.INVISIBLE);
            this.activity.pwdButton.setEnabled(true);
            return;
        }
        // Later steps such as BirthdayPickerDialog and SaveProfileCallback read this user from
        // CurrentSession.
        CurrentSession.getInstance().setCurrentUser(result);
        AppHelper.saveUserData(result);
        Analytics.trackEvent("Register_InputPassword");
        this.activity.showPersonalInfoStep();
    }

    @Override
    public void accept(Object obj) {
        onLoginResult((UserInfo2) obj);
    }
}
