/*
 * Connects the list's scrolling to paging: load-more clears any age filter and fetches the next
 * page from the current cursor. Pull-to-refresh does nothing, and the status methods return fixed
 * values.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

class ListeningScrollListener implements RefreshScrollCallback {
    final ListeningFragment owner;
    ListeningScrollListener(ListeningFragment o){
        owner=o;
    }

    @Override
    public void onRefresh() {}

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onLoadMore() {

        if (owner.ageFilter != -1) {
            owner.ageFilter = -1;
        }
        owner.loadUsers();
    }
}
