/*
 * Per-row cache of the two text views an adapter row shows, stored as the row view's tag.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.TextView;

class NativeSongsViewHolder {
	
	final NativeSongsAdapter adapter;
	
	NativeSongsViewHolder(NativeSongsAdapter nativeSongsAdapter) {
		adapter = nativeSongsAdapter;
	}
	TextView line1;
	TextView line2;
}
