/*
 * Reads live positions and widths, so the values it stores are only meaningful once the title bar
 * has been laid out. NewMainPageChangeListener then places the title pieces from these values.
 */
package com.obvolin.xuerenmusic.activity;

import android.util.Log;

/**
 * Records the initial title positions and the move ratios used while paging.
 */
class NewMainPositionRecorder implements Runnable {
	final NewMainActivity activity;
	
	NewMainPositionRecorder(NewMainActivity activity2) {
		activity = activity2;
	}

	@Override
    public void run() {
        activity.spareDistanceI = activity.leftZone.getX();
        activity.spareDistanceK = activity.rightZone.getX();
        activity.spareDistanceJ = activity.middleZone.getX();

        // A 720 px bar with middleMoveDis 60 gives (360+60)/360, about 1.17.
        activity.spareDistanceP = (activity.titleBar.getWidth() / 2f + activity.middleMoveDis) / (activity.titleBar.getWidth() / 2f);
        activity.spareDistanceQ = activity.leftMoveDis / (activity.titleBar.getWidth() / 2f);

        activity.spareDistanceL = activity.userAvatar.getX();

        // A 720 px bar with leftLayoutMoveDis 90 gives (360-90)/360 = 0.75.
        activity.spareDistanceR = (activity.titleBar.getWidth() / 2 - activity.leftLayoutMoveDis) / (activity.titleBar.getWidth() / 2f);
        Log.i("qi", activity.spareDistanceI + ", " + activity.spareDistanceJ + ", " + activity.spareDistanceK + ", " + activity.spareDistanceP
                + ", " + activity.spareDistanceQ + ", " + activity.spareDistanceR);
    }

}
