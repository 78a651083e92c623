/*
 * Connects the comment list's scroll events to paging. Pull-to-refresh does nothing, while
 * load-more sets commentIndex to -1 and asks the fragment for the next page from its cursor.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

class CommentRefreshCallback implements RefreshScrollCallback {
	final CommentFragment owner;

	CommentRefreshCallback(CommentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public boolean isRefreshing() {
		return false;
	}

	@Override
	public boolean isLoadingMore() {
		return true;
	}

	@Override
	public boolean canRefresh() {
		return true;
	}

	@Override
	public void onLoadMore() {
		if (owner.commentIndex != -1) {
			owner.commentIndex = -1;
		}
		owner.loadComments();
	}
}
