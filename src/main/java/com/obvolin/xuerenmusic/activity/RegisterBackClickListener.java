/*
 * Back handler for the multi-step registration screen. It clears the passport field and then acts
 * based on which step layout is visible.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passportInput.setText("");
        // The branches are checked in order, and the first visible layout decides the action.
        if (activity.layoutInputAccount.getVisibility() == View.VISIBLE) {
            // On the account step the screen closes. It goes to LoginActivity in reset-password
            // mode, and otherwise to NewUserActivity.
            activity.finish();
            if (activity.isForgetPwd) {
                activity.
                        startActivityWithAnim(LoginActivity.class);
            } else {
                activity.finish();
                activity.startActivityWithAnim(NewUserActivity.class);
            }
        } else if (activity.layoutInputCode.getVisibility() == View.VISIBLE) {
            // The code countdown is cancelled and cleared so it stops ticking after leaving this
            // step.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            activity.registerKillProcessReceiver();
        } else if (activity.layoutInputPwd.getVisibility() == View.VISIBLE) {
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }
            activity.loginSilently();
        } else if (activity.layoutPersonalInfo.getVisibility() == View.VISIBLE) {
            // From personal info, Back returns to the password step without closing anything.
            activity.layoutPersonalInfo.setVisibility(View.GONE);
            activity.layoutInputPwd.setVisibility(View.VISIBLE);
        } else if (activity.isForgetPwd) {
            activity.finish();
        }
    }

}
