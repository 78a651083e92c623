/*
 * Holds the date and content views of one row, so OldReplyListAdapter looks them up only once per
 * inflated view.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.widget.TextView;

/**
 * the view holder for
 * {@link com.obvolin.xuerenmusic.activity.feedback.OldReplyListAdapter}
 */
class OldReplyViewHolder {
	final OldReplyListAdapter adapter;
	public TextView dateText;
	public TextView contentText;

	OldReplyViewHolder(OldReplyListAdapter adapter) {
		this.adapter = adapter;
	}
}
