/*
 * Holds the three avatar ImageViews of one ListeningAdapter2 row, so a recycled row view needs no
 * new view lookups.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;

class ListeningViewHolder2 {

	public ImageView avatar1;
	public ImageView avatar2;
	public ImageView avatar3;
	final OwnerWithSongFg fragment;

	ListeningViewHolder2(OwnerWithSongFg fg) {
		fragment = fg;
	}
}
