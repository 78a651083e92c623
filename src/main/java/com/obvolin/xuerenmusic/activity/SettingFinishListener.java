/*
 * Click listener that closes the settings screen by finishing the SettingActivity it was built
 * with.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SettingFinishListener implements OnClickListener {

	final SettingActivity activity;
	
	SettingFinishListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
