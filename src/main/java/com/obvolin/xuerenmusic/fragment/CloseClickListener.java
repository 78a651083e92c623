/*
 * Passes a tap on the close button to the fragment's action callback, and does nothing when none
 * has been set.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CommentFragment owner;

	CloseClickListener(CommentFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(owner.commentClickListener != null){
			owner.commentClickListener.onAction();
		}
	}
}
