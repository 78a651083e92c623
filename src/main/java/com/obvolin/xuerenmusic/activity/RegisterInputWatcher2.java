/*
 * Text watcher that, after any edit, copies the passport and password inputs into the activity and
 * enables the register button only when both are non-empty.
 */
package com.obvolin.xuerenmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvolin.xuerenmusic.util.AppHelper;

class RegisterInputWatcher2 implements TextWatcher {

	final RegisterActivity_old activity;

	RegisterInputWatcher2(RegisterActivity_old activity) {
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
		// Both inputs are re-read rather than s, so passport and password stay current whichever
		// field fired.
		activity.passport = activity.passportInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();

		if (AppHelper.isEmpty(activity.passport)
				|| AppHelper.isEmpty(activity.password))
			activity.regButton.setEnabled(false);
		else
			activity.regButton.setEnabled(true);
	}

}
