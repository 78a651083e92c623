/*
 * Keeps the header offset reported to the fragment's callback up to date, recomputing it on every
 * scroll event; changes of scroll state are ignored.
 */
package com.obvolin.xuerenmusic.fragment;

import android.util.Log;
import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageFragment fragment;

    MessageScrollListener(MessageFragment fg) {
        this.fragment = fg;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.i("sss", "onScroll");
        // Runs on every scroll event, so the reported offset follows the header continuously.
        fragment.updateHeaderOffset();
    }
}
