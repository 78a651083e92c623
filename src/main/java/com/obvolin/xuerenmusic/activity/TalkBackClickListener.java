/*
 * Closes TalkActivity on tap and logs OneByOne_Up; finish only schedules the close, so the event
 * is still logged.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.util.Analytics;

class TalkBackClickListener implements View.OnClickListener {
    final TalkActivity owner;

    TalkBackClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        Analytics.trackEvent("OneByOne_Up");
    }
}
