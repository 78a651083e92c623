/*
 * Handles the search cancel button: it calls the chooser's registerMusicStateReceiver and then
 * records a "Select_Search_Cancel" analytics event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class SearchCancelClickListener implements View.OnClickListener {

	final ChooseSongActivity activity;

	SearchCancelClickListener(ChooseSongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.registerMusicStateReceiver();
		Analytics.trackEvent("Select_Search_Cancel");
	}

}
