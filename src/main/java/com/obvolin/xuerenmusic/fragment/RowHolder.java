/*
 * Caches the views of one row for the same-song adapter and keeps a link back to that adapter.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RowHolder {
    final SameSongAdapter  owner;
    ImageView coverImage;
    TextView titleText;
    TextView subtitleText;
    LinearLayout topLayout;
    LinearLayout bottomLayout;

    RowHolder(SameSongAdapter owner) {
        this.owner = owner;
    }
}
