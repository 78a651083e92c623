/*
 * Collects the sex and trimmed nickname from the registration form, hides the network error view
 * and submits the personal info.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sex is 1 only when the male button is selected. It is 0 otherwise, including when
        // neither button is selected.
        activity.sex = activity.manButton.isSelected() ? 1 : 0;
        activity.nickname = activity.nicknameInput.getText().toString()
                .trim();

        activity.netNotAvailable.setVisibility(View.GONE);

        // Any exception from the submission is printed and swallowed, so the click handler does
        // not throw.
        try {
            activity.submitPersonalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
