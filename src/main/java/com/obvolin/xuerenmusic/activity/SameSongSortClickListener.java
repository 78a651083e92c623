/*
 * Click handler that opens the sex filter popup, passing it the current sexFilter and
 * sexChoiceLayout.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SameSongSortClickListener implements OnClickListener {

	final SameSongUsersActivity activity;

	SameSongSortClickListener(SameSongUsersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.sexPopup.show(activity.sexFilter,
				activity.sexChoiceLayout);
	}

}
