/*
 * Shows the about screen. onCreate inflates the layout, wires the back and protocol buttons to
 * their listeners and fills the version text from AppHelper's version name. onDestroy clears the
 * icon's image before the activity goes away.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;

public class AboutActivity extends BaseActivity2 {

	ImageView aboutIcon;

	private void initIcons() {
		ImageButton titleBack = (ImageButton) findViewById(R.id.aa_title_back);
		TextView tvVersion = (TextView) findViewById(R.id.about_version);
		aboutIcon = (ImageView) findViewById(R.id.about_icon);

		titleBack.setOnClickListener(new AboutFinishClickListener(this));
		tvVersion.setText(AppHelper.getVersionName(this));

		findViewById(R.id.about_tv_protocol).setOnClickListener(
				new AboutProtocolClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initIcons();
	}

	@Override
	protected void onDestroy() {
		// Resource id 0 removes the current drawable, so the view stops holding the bitmap once
		// the screen is destroyed.
		aboutIcon.setImageResource(0);
		super.onDestroy();
	}
}
