/*
 * Loads the next page of the square list when scrolling stops at the bottom, repeating the
 * bottom-pull branch of RefreshListener.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.AbsListView;

import com.obvolin.xuerenmusic.chat.ContactPager;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final SquareFragment2 owner;

    ScrollLoadListener(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // 滚动底部加载
        if (i == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition()>=
                absListView.getCount()-1){
            // This runs only when the list is idle and row getCount()-1 is visible; that count
            // includes the footer, for example row 20 of 21. sortType then resets to -1 and paging
            // resumes from maxId.
            if (owner.sortType != -1) {
                owner.sortType = -1;
            }
            owner.lastId = owner.maxId;
            ContactPager.getInstance().loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
