/*
 * Click handler for the phone registration button. A passport whose length is not exactly 11
 * characters only shows a toast; otherwise the inputs are disabled and
 * activity.registerMusicActionReceiver() is called.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;

class RegisterPhoneClickListener implements OnClickListener {

	final RegisterActivity_old activity;

	RegisterPhoneClickListener(RegisterActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.passport.length() != 11) {
			Toast.makeText(activity, R.string.tel_input_error, Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.setInputsEnabled(false);
			activity.registerMusicActionReceiver();
		}
	}

}
