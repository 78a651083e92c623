/*
 * On click, ignores the clicked view and opens the user detail through the adapter's activity.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
    final TalkAdapter adapter;

    ScrollToBottomClickListener(TalkAdapter talkAdapter) {
        this.adapter = talkAdapter;
    }

    public void onClick(View view) {
        this.adapter.activity.openUserDetail();
    }
}
