/*
 * Opens EditPersonActivity and records a My_Edit event. If TalkServiceConnector.showTalkingToast
 * returns true, nothing is opened or tracked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.Analytics;

class MyselfEditListener implements View.OnClickListener {

	final MyselfActivity activity;
	
	MyselfEditListener(MyselfActivity activity2) {
		activity = activity2;
	}

	@Override
    public void onClick(View v) {
        if (!TalkServiceConnector.getInstance().showTalkingToast()) {
            Analytics.trackEvent("My_Edit");
            activity.startActivityWithAnim(EditPersonActivity.class);
        }
    }

}
