/*
 * Connects OwnerWithSongFg's DragRefreshListView to paging. Load-more resets any filterId to -1
 * and fetches the next page, while pull-to-refresh does nothing. The three state flags are fixed
 * values.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

class ScrollRefreshListener implements RefreshScrollCallback {
    final OwnerWithSongFg fragment;

    ScrollRefreshListener(OwnerWithSongFg fg) {
        fragment = fg;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public void onLoadMore() {
        if (fragment.filterId != -1) {
            fragment.filterId = -1;
        }

        fragment.loadData();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }
}
