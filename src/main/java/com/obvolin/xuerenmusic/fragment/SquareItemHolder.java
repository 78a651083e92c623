package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The two people of one square grid row, cached with the row view.
 */
class SquareItemHolder {

    ImageView avatar1;
    ImageView avatar2;
    ImageView filter1;
    ImageView filter2;
    TextView artist1;
    TextView artist2;
    TextView title1;
    TextView title2;
    RelativeLayout person1;
    RelativeLayout person2;
    RelativeLayout song1;
    RelativeLayout song2;
    final SquareGridAdapter adapter;

    SquareItemHolder(SquareGridAdapter adapter) {
        this.adapter = adapter;
    }
}
