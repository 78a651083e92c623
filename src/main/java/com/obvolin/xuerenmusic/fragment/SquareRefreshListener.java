/*
 * A top swipe reloads the pager from scratch only when the network is available, marking the
 * fragment as refreshing and clearing the end state. Any other direction asks the pager for the
 * next page.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipeDirection;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshListener;

class SquareRefreshListener implements SwipyRefreshListener {
    final SquareFragment fragment;

    SquareRefreshListener(SquareFragment f) {
        fragment = f;
    }

    @Override
    public void onRefresh(SwipeDirection direction) {
        if (direction == SwipeDirection.TOP) {
            if (HttpHelper.isNetworkAvailable()) {
                fragment.refreshing = true;
                fragment.reachedEnd = false;
                ContactPager.getInstance().refresh();
            }
        }
        else
            ContactPager.getInstance().loadMore();
    }
}
