/*
 * Checked-change handler for the second sex switch. Checking with manSwitch also on stores -1,
 * checking alone stores 0, and every change ends with ContactPager.onStateChanged.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.util.PrefsHelper;

class SettingSecondarySwitchListener implements OnCheckedChangeListener {

	final SettingActivity activity;
	
	SettingSecondarySwitchListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			PrefsHelper.setQueryUserSex(activity,
					this.activity.manSwitch.isChecked() ? -1
							: 0);
		} else {
			// Turning this off while the other is off re-checks womanSwitch; the stored value
			// becomes 0. Otherwise the stored value becomes 1.
			if (!this.activity.manSwitch.isChecked()) {
				// isChecked is false in this branch, so the argument is always true.
				this.activity.womanSwitch.setChecked(!isChecked ? true : false);
				PrefsHelper.setQueryUserSex(activity, 0);
			} else {
				PrefsHelper.setQueryUserSex(activity, 1);
			}
		}
		ContactPager.getInstance().onStateChanged();
	}

}
