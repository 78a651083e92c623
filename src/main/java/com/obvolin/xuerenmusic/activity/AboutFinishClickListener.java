/*
 * Closes the about screen when the view this listener is attached to is clicked, by finishing the
 * AboutActivity it was built with.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class AboutFinishClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutFinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
