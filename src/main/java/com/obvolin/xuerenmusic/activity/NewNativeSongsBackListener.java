/*
 * Closes the songs screen when the back control is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class NewNativeSongsBackListener implements View.OnClickListener {
    final NewNativeSongsActivity activity;

    NewNativeSongsBackListener(NewNativeSongsActivity newnativesongsactivity){
        super();
        activity = newnativesongsactivity;
    }

    public void onClick(View view){
        activity.finish();
    }
}
