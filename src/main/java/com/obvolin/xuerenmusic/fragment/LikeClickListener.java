/*
 * Starts a like toggle for the tapped row: the position stored in the view tag selects the
 * comment, and the current user's id is passed as the subject id.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentInfo;

class LikeClickListener implements View.OnClickListener{
	final CommentAdapter adapter;
	LikeClickListener(CommentAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		final int position = (Integer) v.getTag();
		CommentInfo comment = (CommentInfo) adapter.fragment.commentPage.getComments().get(position);
		adapter.fragment.toggleLike(comment,CurrentSession.getInstance().getCurrentUserId(),position);
	}
}
