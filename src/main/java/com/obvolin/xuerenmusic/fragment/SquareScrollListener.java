/*
 * Requests the next pager page when the last visible position comes within 8 of the footer, and
 * updates the header offset on every scroll.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class SquareScrollListener extends RecyclerView.OnScrollListener {

    final SquareFragment fragment;

    SquareScrollListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        GridLayoutManager lm = (GridLayoutManager)recyclerView.getLayoutManager();

        int bottom = lm.findLastVisibleItemPosition();

        // loadingMore stays true until the data listener answers. For example, 30 users with a
        // last visible position of 23 give 31 - 23 = 8, which triggers a load.
        if ((fragment.items.size() + 1 - bottom <= 8) && (!fragment.loadingMore)) {
            com.obvolin.xuerenmusic.chat.ContactPager.getInstance().loadMore();
            fragment.loadingMore = true;
        }

        fragment.updateHeader();
    }
}
