/*
 * Shows two switches for the sex used in user queries, plus a back button. Both switches start
 * from the value stored by PrefsHelper, and their change listeners are attached only after that
 * starting state is set.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.PrefsHelper;

public class SettingActivity extends BaseActivity2 {

	private ImageView backButton;
	Switch manSwitch;
	Switch womanSwitch;
	private CompoundButton.OnCheckedChangeListener manCheckListener;
	private CompoundButton.OnCheckedChangeListener womanCheckListener;
	private View.OnClickListener backClickListener;

	public SettingActivity() {
		manCheckListener = new SettingPrimarySwitchListener(this);
		womanCheckListener = new SettingSecondarySwitchListener(this);
		backClickListener = new SettingFinishListener(this);
	}

	private void initIcons() {
		backButton = (ImageView) findViewById(R.id.as_back);

		manSwitch = (Switch) findViewById(R.id.as_switch_man);
		womanSwitch = (Switch) findViewById(R.id.as_switch_woman);

		// A stored 1 checks only the man switch and a stored 0 checks only the woman switch; any
		// other value checks both.
		int sex = PrefsHelper.getQueryUserSex(this);
		manSwitch.setChecked(sex != 0);
		womanSwitch.setChecked(sex != 1);
		// The listeners are attached after setChecked, so setting the starting state does not fire
		// them.
		manSwitch.setOnCheckedChangeListener(manCheckListener);
		womanSwitch.setOnCheckedChangeListener(womanCheckListener);

		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initIcons();
	}
}
