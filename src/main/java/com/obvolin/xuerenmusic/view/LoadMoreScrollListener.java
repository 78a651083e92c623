/*
 * Asks a DragRefreshListView to load more items once scrolling stops with the last row visible.
 * onScroll is empty, so the check happens only when the state becomes idle.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final DragRefreshListView listView;

    LoadMoreScrollListener(DragRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The first-position test rules out lists short enough to show every row from the
                // top: with 5 rows all on screen the first visible position is 0, so nothing
                // loads.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && view.getFirstVisiblePosition() > 0) {
                    if (listView.canLoadMore()) {
                        Log.i("yu", "mScrollEvent.handleScrollDownRefresh();" + view.getFirstVisiblePosition());
                        listView.scrollEventListener.onLoadMore();
                    }
                }
                break;
        }
    }
}
