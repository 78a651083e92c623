/*
 * Makes the header at position 0 and the footer after the last user span both grid columns, while
 * each user card takes one.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v7.widget.GridLayoutManager;

class SquareSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final SquareFragment fragment;

    SquareSpanSizeLookup(SquareFragment f) {
        fragment = f;
    }

    @Override
    public int getSpanSize(int position) {
        return (position == 0 || position == fragment.items.size() + 1) ? 2 : 1;
    }
}
