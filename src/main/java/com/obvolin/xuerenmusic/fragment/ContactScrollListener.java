/*
 * Recomputes the header scroll offset on every scroll callback and ignores the scroll state and
 * range arguments.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.AbsListView;

class ContactScrollListener implements AbsListView.OnScrollListener {
	final ContactFragment fragment;
	
	ContactScrollListener(ContactFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int count,
			int totalCount) {
		fragment.updateHeaderOffset();
	}
}
