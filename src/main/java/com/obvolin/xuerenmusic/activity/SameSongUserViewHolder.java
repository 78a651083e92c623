/*
 * Holds the six views of one user row, so SameSongUserAdapter.getView can reuse them from the
 * row's tag instead of looking each one up again.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SameSongUserViewHolder {

	final SameSongUserAdapter adapter;

	public ImageView avatarView;
	public TextView nameView;
	public TextView infoView;
	public TextView flagView;
	public TextView timeView;
	public TextView talkingView;
	
	SameSongUserViewHolder(SameSongUserAdapter adapter) {
		this.adapter = adapter;
	}
}
