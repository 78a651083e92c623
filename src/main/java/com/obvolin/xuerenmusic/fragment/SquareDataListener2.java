/*
 * ContactPager callbacks for the square list. Loaded contacts are copied into the fragment's
 * items, and the empty and error layouts are updated. Network errors and empty results stop the
 * refresh and hide the footer.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.ContactPagerListener;

class SquareDataListener2 implements ContactPagerListener {
    final SquareFragment2 owner;

    SquareDataListener2(SquareFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFinished() {
        owner.adapter.notifyDataSetChanged();
        owner.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded(boolean b) {
        // items is cleared and refilled with ContactPager's whole current list. A null list leaves
        // it empty, which shows the empty layout with its hint text.
        owner.items.clear();
        if (ContactPager.getInstance().getContacts() != null) {
            owner.items.addAll(ContactPager.getInstance().getContacts());
        }

        if (owner.items.size() == 0) {
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.emptyRemindText.setText(R.string.sq_empty_remind);
        } else {
            owner.emptyLayout.setVisibility(View.GONE);
        }

        owner.adapter.notifyDataSetChanged();
        // stopRefreshing also sets loading, which lets reloadData trigger the next refresh.
        owner.stopRefreshing();
    }

    @Override
    public void onNetworkError() {
        owner. stopRefreshing();

        // 隐藏尾部
        owner.hideFooter();
    }

    @Override
    public void onEmpty() {
        owner.stopRefreshing();

        // 隐藏尾部
        owner.hideFooter();
    }

}
