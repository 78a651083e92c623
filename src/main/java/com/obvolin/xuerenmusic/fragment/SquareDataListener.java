/*
 * Applies the contact pager's results to the square. On new data it replaces items with the
 * pager's whole list, notifies the adapter, extends the fade-in flags and clears the loading,
 * refreshing and end states. Network errors and empty results only stop the loading indicators,
 * and an empty result also marks the end.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.ContactPagerListener;

class SquareDataListener implements ContactPagerListener {
    final SquareFragment fragment;
    SquareDataListener(SquareFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onDataLoaded(boolean refresh) {
        int oldSize = fragment.items.size();
        fragment.items.clear();
        fragment.loadingMore = false;
        fragment.refreshing = false;
        if (com.obvolin.xuerenmusic.chat.ContactPager.getInstance().getContacts() != null)
            fragment.items.addAll(com.obvolin.xuerenmusic.chat.ContactPager.getInstance().getContacts());
        if (refresh) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Only the growth past the old size is announced, shifted by one for the header. For
            // example, 10 old and 16 new items insert positions 11 to 16.
            fragment.adapter.notifyItemRangeInserted(oldSize + 1, fragment.items.size() - oldSize);
        }

        if (refresh) {
            fragment.loadFlags.clear();
            fragment.addLoadFlags(fragment.items.size());
        }
        else
            fragment.addLoadFlags(fragment.items.size() - oldSize);
        fragment.reachedEnd = false;
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkError() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadingMore = false;
        fragment.refreshing = false;
    }

    @Override
    public void onEmpty() {
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadingMore = false;
        fragment.refreshing = false;
        fragment.reachedEnd = true;
    }
}
