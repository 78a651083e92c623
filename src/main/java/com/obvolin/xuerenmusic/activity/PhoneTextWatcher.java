/*
 * Keeps activity.passport in sync with the phone field and enables the next button only while it
 * holds text.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obvolin.xuerenmusic.R;

class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed text is stored, so NextClickListener's 11-character check ignores surrounding
        // spaces.
        this.activity.passport = this.activity.passportInput.getText().toString().trim();
        // An empty field greys and disables the button and leaves the invalid-number notice as it
        // is.
        if (this.activity.passport.isEmpty() || this.activity.passport.length() <= 0) {
            this.activity.nextButton.setEnabled(false);
            this.activity.nextButton.setBackground(this.activity.greyBackground);
            return;
        }
        // Any non-empty edit hides the invalid-number notice that NextClickListener shows for a
        // wrong length.
        this.activity.invalidPhoneRemind.setVisibility(View.GONE);
        this.activity.nextButton.setEnabled(true);
        this.activity.nextButton.setBackgroundResource(R.drawable.sel_yellow_trans_button_bg);
        this.activity.nextButton.setText(R.string.next);
    }
}
