/*
 * Caches the child views of one recommended-user row so recycled rows skip repeated findViewById
 * lookups; the adapter fills the fields when it inflates the row.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendUserViewHolder {

    final RecommendUserAdapter adapter;

    public ImageView avatar;

    public TextView name;

    public TextView userInfo;

    public TextView flag;

    public TextView time;

    public TextView talking;

    RecommendUserViewHolder(RecommendUserAdapter adapter1) {
        adapter = adapter1;
    }
}
