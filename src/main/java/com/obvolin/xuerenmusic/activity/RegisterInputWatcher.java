/*
 * Watches the password field and enables the password button, with the yellow background, only
 * while the trimmed password is not empty. Otherwise it disables the button and greys it out.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;

class RegisterInputWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity){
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
        // The text is read from passwordInput rather than from s and is trimmed. For example, "  "
        // becomes "", which disables the button.
        activity.password = activity.passwordInput.getText().toString().trim();
        if (AppHelper.isEmpty(activity.password)) {
            activity.pwdButton.setEnabled(false);
            // The disabled state uses the activity's greyBackground drawable, while the enabled
            // state below uses a drawable resource.
            activity.pwdButton.setBackground(activity.greyBackground);
        } else {
            activity.pwdButton.setEnabled(true);
            activity.pwdButton
                    .setBackgroundResource(R.drawable.sel_yellow_trans_button_bg);
        }
    }

}
