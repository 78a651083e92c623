/*
 * Click listener that closes the registration screen by finishing the RegisterActivity_old it was
 * built with, and does nothing else.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RegisterFinishListener implements OnClickListener {

	final RegisterActivity_old activity;

	RegisterFinishListener(RegisterActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
