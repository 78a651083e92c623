/*
 * A static FAQ screen. onCreate inflates its layout, then initIcons sets the title and makes the
 * back button finish the activity through FaqBackListener; initIcons must run after
 * setContentView, because it looks up those views.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.BaseActivity2;

public class FaqActivity extends BaseActivity2 {
	protected void initIcons() {
		// initialize title
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.accept);

		// the back button closes this screen
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new FaqBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		initIcons();
	}
}
