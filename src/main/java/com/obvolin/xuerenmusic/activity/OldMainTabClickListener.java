/*
 * Tab clicks for MainOldActivity. A click on the square tab while the square is already shown
 * refreshes the square fragment; any other click goes through showTab, showing the song panel only
 * when the song tab was clicked. Each path records its own click event.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.Analytics;

class OldMainTabClickListener implements View.OnClickListener {

    final MainOldActivity activity;
    
    OldMainTabClickListener(MainOldActivity activity2) {
    	activity = activity2;
	}

	@Override
    public void onClick(View v) {
        if (activity.songTabSelected
                || v.getId() != R.id.main_tag_square) {
            activity.showTab(v.getId() == R.id.main_tag_song);
            Analytics.trackClick(activity, "main_tag_RLSong");
        } else {
            if (activity.squareFragment != null) {
                activity.squareFragment.refresh();
            }
            Analytics.trackClick(activity, "main_tag_Square");
        }
    }
    
}
