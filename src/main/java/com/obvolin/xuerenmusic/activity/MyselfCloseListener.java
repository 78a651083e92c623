/*
 * Click listener that finishes MyselfActivity regardless of which view was clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class MyselfCloseListener implements View.OnClickListener {
	
	final MyselfActivity activity;
	
	MyselfCloseListener(MyselfActivity activity2) {
		activity = activity2;
	}

	@Override
    public void onClick(View v) {
        activity.finish();
    }

}
