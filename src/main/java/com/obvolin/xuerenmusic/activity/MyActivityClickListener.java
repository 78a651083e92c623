/*
 * Click listener that leaves MyActivity through its exitWithAnimation method, whichever view was
 * clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class MyActivityClickListener implements View.OnClickListener {

	final MyActivity activity;
	
	MyActivityClickListener(MyActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		activity.exitWithAnimation();
	}

}
