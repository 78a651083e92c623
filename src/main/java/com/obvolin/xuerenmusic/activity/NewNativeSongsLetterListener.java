/*
 * Jumps the songs list to the first song filed under a letter picked on the sidebar, and logs the
 * pick.
 */
package com.obvolin.xuerenmusic.activity;

import android.annotation.SuppressLint;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.view.sortedcontact.OnLetterChangedListener;

class NewNativeSongsLetterListener implements OnLetterChangedListener {
    final NewNativeSongsActivity activity;

    NewNativeSongsLetterListener(NewNativeSongsActivity newnativesongsactivity){
        super();
        activity = newnativesongsactivity;
    }

    @SuppressLint({"NewApi"})
    public void onLetterChanged(String s){
        // Only the first character of the picked string is used. When no song starts with it (-1),
        // the list stays where it is, but the pick is still logged.
        int i = activity.songAdapter.findLetterPosition(s.charAt(0));
        if (i != -1) {
            activity.songListView.setSelection(i);
        }
        Analytics.trackEvent("My_Music_Card_Az");
    }
}
