/*
 * Opens the user detail screen for a tapped grid cell, using the list index that row binding
 * stored in the view's tag.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

    final SquareGridAdapter adapter;

    GridItemClickListener(SquareGridAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Empty right-hand cells carry a tag of -1, so this check ignores them.
        if (position >= 0 && position <= adapter.fragment.items.size()) {
            adapter.openUserDetail(v, position);
        }
    }
}
