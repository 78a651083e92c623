/*
 * Click listener that closes the same-song users screen by finishing the SameSongUsersActivity it
 * was given.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SameSongUsersFinishListener implements OnClickListener {

	final SameSongUsersActivity activity;

	SameSongUsersFinishListener(SameSongUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
