/*
 * Click handler that calls SongDetailActivity.loginSilently on each tap.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SongDetailActivity owner;

    RefreshClickListener(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.loginSilently();
    }
}
