/*
 * After every scroll of the message list, whatever its direction or distance, asks the activity to
 * refresh the visibility of its top mask.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v7.widget.RecyclerView;

class ChatScrollListener extends RecyclerView.OnScrollListener {
    final TalkActivity activity;

    ChatScrollListener(TalkActivity talkActivity) {
        this.activity = talkActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        this.activity.updateTopMaskVisibility();
    }
}
