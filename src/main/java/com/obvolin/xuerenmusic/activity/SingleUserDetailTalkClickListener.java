/*
 * Talk button handler. With no network it shows a toast and stops; during an ongoing talk it opens
 * TalkActivity; otherwise it logs the HomePage_invite event and calls
 * activity.registerMusicActionReceiver().
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.HttpHelper;

class SingleUserDetailTalkClickListener implements OnClickListener {

	final SingleUserDetailActivity activity;

	SingleUserDetailTalkClickListener(SingleUserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!HttpHelper.isNetworkAvailable()) {
			Toast.makeText(this.activity, R.string.network_unavailable, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		
		// Checking isTalking first means a tap during a talk reopens the talk screen instead of
		// taking the branch below.
		if (TalkServiceConnector.getInstance().isTalking()) {
			this.activity.startActivityWithAnim(TalkActivity.class);
		} else {
			Analytics.trackEvent("HomePage_invite");
			this.activity.registerMusicActionReceiver();
		}
	}

}
