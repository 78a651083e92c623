/*
 * Handles NewMainActivity's right zone and close button. While a talk is active, the right zone
 * hides the red point and opens TalkActivity; otherwise it shows the now-playing panel and the
 * close button and tracks the click. The close button closes now-playing.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;

class NewMainPlayControlListener implements View.OnClickListener {

	final NewMainActivity activity;

	NewMainPlayControlListener(NewMainActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.amn_right) {
			if (TalkServiceConnector.getInstance().isTalking()) {
				activity.retractRedPoint.setVisibility(View.GONE);
				activity.startActivityWithAnim(TalkActivity.class);
			} else {
				activity.nowPlayingLayout.show();
				activity.showCloseButton();
				Analytics.trackEvent("PlayControl_Click");
			}
		} else if (v.getId() == R.id.amn_close) {
			activity.closeNowPlaying();
		}
	}

}
