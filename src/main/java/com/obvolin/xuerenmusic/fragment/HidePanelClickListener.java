/*
 * Click handler that refreshes the comment fragment's content before calling slideComments(true),
 * so the panel shows current data as it slides.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final SongDetailFragment owner;

    HidePanelClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.commentFragment.refresh();
        owner.slideComments(true);
    }

}
