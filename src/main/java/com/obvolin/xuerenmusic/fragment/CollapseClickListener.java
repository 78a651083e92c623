/*
 * Click handler that asks the owning SongDetailFragment to fetch song info again, passing false to
 * fetchSongInfo.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final SongDetailFragment owner;

    CollapseClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fetchSongInfo(false);
    }

}
