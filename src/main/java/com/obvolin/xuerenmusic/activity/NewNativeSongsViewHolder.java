/*
 * Holds the view lookups for one song row, so that NewNativeSongsAdapter finds them only once per
 * inflated view.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.view.GifImageView;

class NewNativeSongsViewHolder{
    final NewNativeSongsAdapter adapter;
    TextView subtitleText;
    GifImageView spectrumView;
    RelativeLayout rootLayout;
    RelativeLayout spectrumZone;
    TextView titleText;

    NewNativeSongsViewHolder(NewNativeSongsAdapter newnativesongsadapter){
        super();
        adapter = newnativesongsadapter;
    }
}
