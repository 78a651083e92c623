/*
 * Pull handler for the square list. A top pull reloads from the start, and any other direction
 * loads the next page. Both go through ContactPager, whose results reach SquareDataListener2.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipeDirection;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshListener;

class RefreshListener implements SwipyRefreshListener {
    final SquareFragment2 owner;

    RefreshListener(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(SwipeDirection direction) {

        if (SwipeDirection.TOP == direction) {
            // Offline, no request is made: the list is emptied, the error layout is shown, and the
            // spinner is stopped here.
            if (!HttpHelper.isNetworkAvailable()) {
                owner.netErrorLayout.setVisibility(View.VISIBLE);

                owner. items.clear();
                owner.adapter.notifyDataSetChanged();

                // 停止刷新
                owner.stopRefreshing();
                return;
            }

            // lastId goes back to Long.MAX_VALUE, the same value initState sets, for a load from
            // the start.
            owner.lastId = Long.MAX_VALUE;

            owner.refreshing = true;
            ContactPager.getInstance().refresh();
        } else {

            // Paging forces sortType back to -1 and continues from maxId, as ScrollLoadListener
            // does.
            if (owner.sortType != -1) {
                owner.sortType = -1;
            }
            owner.lastId = owner.maxId;
            ContactPager.getInstance().loadMore();
        }
    }
}
