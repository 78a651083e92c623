/*
 * Takes the popup's sex choice, stores it as the activity's sexFilter, refreshes the filter label,
 * then calls activity.registerKillProcessReceiver().
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.SexSelectListener;

class SameSongTabChangeListener implements SexSelectListener{

	final SameSongUsersActivity activity;
	
	SameSongTabChangeListener(SameSongUsersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSexSelected(int sex) {
		activity.sexFilter = sex;
		activity.updateSexChoiceText();
		activity.registerKillProcessReceiver();
	}

}
