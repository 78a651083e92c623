/*
 * Accept button handler that shows a toast and stops when the network is down. It also stops when
 * TalkServiceConnector.showTalkingToast returns true, and stops silently when there is no current
 * song or no request song. Otherwise it accepts the talk through ChatHandler and opens
 * MatchSuccessActivity.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.HttpHelper;

class SingleUserDetailMatchClickListener implements OnClickListener {

	final SingleUserDetailActivity activity;

	SingleUserDetailMatchClickListener(SingleUserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!HttpHelper.isNetworkAvailable()) {
			Toast.makeText(this.activity, R.string.network_unavailable, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (TalkServiceConnector.getInstance().showTalkingToast()) {
			return;
		}
		if (activity.currentSong3 == null || activity.currentSong3.getRequestSong() == null) {
			return;
		}
		ChatHandler.getInstance().acceptTalk(activity.currentSong3);
		activity.startActivityWithAnim(MatchSuccessActivity.class);
	}

}
