/*
 * ActionCallback that closes NewMainActivity's now-playing panel whenever the action fires.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.ActionCallback;

class NewMainSlideListener implements ActionCallback {

	final NewMainActivity activity;
	
	NewMainSlideListener(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void onAction() {
		activity.closeNowPlaying();
	}

}
