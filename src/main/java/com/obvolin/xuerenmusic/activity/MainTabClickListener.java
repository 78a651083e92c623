/*
 * Shows the MainActivity page at the index of the clicked view's id in tabIds. binarySearch needs
 * tabIds sorted ascending and returns a negative value for an id that is absent.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import java.util.Arrays;

class MainTabClickListener implements View.OnClickListener {

    final MainActivity activity;
    
    MainTabClickListener(MainActivity activity2) {
    	activity = activity2;
	}

	@Override
    public void onClick(View v) {
        activity.showPage(Arrays.binarySearch(activity.tabIds, v.getId()));
        
    }
    
}
