package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

/** Paging of the same-song users list: pull down loads newer users, scrolling to the end loads older ones. */
class SameSongScrollListener implements RefreshScrollCallback {
	final SameSongUsersActivity activity;

	SameSongScrollListener(SameSongUsersActivity activity) {
		this.activity = activity;
	}

	/** A page is asked for only while no load is running. */
	@Override
	public boolean canRefresh() {
		return !activity.loading;
	}

	@Override
	public boolean isLoadingMore() {
		return false;
	}

	@Override
	public boolean isRefreshing() {
		return !activity.loading;
	}

	@Override
	public void onLoadMore() {
		activity.cursorIndex = -1;
		activity.loadUsers();
	}

	@Override
	public void onRefresh() {
		activity.cursorIndex = 1;
		activity.loadUsers();
	}
}
