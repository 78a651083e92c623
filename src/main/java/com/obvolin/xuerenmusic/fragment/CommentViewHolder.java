package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one comment row, cached with the row view.
 */
class CommentViewHolder {

	LinearLayout likeLayout;
	ImageView userPic;
	ImageView likeIcon;
	TextView userName;
	TextView sexAge;
	TextView commentTime;
	TextView commentText;
	TextView likeNumber;
	final CommentFragment fragment;

	CommentViewHolder(CommentFragment fragment) {
		this.fragment = fragment;
	}
}
