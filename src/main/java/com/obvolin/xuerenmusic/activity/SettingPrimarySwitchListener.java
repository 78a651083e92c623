/*
 * Checked-change handler that maps the two sex switches to the stored query sex. Checking with
 * womanSwitch also on stores -1, and checking alone stores 1. Every change then calls
 * ContactPager.onStateChanged.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.util.PrefsHelper;

class SettingPrimarySwitchListener implements OnCheckedChangeListener {

	final SettingActivity activity;
	
	SettingPrimarySwitchListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PrefsHelper.setQueryUserSex(activity,
					this.activity.womanSwitch.isChecked() ? -1
							: 1);
		} else {
			// Turning this off while the other is off re-checks manSwitch; otherwise the stored
			// value becomes 0.
			if (!this.activity.womanSwitch.isChecked()) {
				// isChecked is always false in this branch, so this always sets manSwitch back to
				// checked and stores no value here.
				this.activity.manSwitch.setChecked(isChecked ? false : true);
			} else {
				PrefsHelper.setQueryUserSex(activity, 0);
			}
		}
		ContactPager.getInstance().onStateChanged();
	}

}
