/*
 * Opens a user's detail page from a cover click, using the item index that showUserImage stored in
 * the cover's tag.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class SquareItemClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    SquareItemClickListener(SquareAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.openUserDetail(view, (int)view.getTag());
    }
}
