/*
 * Click handler that forwards a tap to the owning SongDetailFragment's songDetailListener through
 * perform(), and does nothing when no listener is set.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final SongDetailFragment owner;

    ActionClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.songDetailListener != null) {
            if (owner.songDetailListener.perform()) {
            }
        }
    }
}
