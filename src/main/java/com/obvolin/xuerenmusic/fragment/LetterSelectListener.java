package com.obvolin.xuerenmusic.fragment;

import android.annotation.SuppressLint;

import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.view.sortedcontact.OnLetterChangedListener;

class LetterSelectListener implements OnLetterChangedListener {
	final ContactFragment fragment;
	LetterSelectListener(ContactFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onLetterChanged(String paramString) {
		// Jumps to the first row of the touched letter's section. A result of -1 means there is no
		// such section, and the list stays put. The event is tracked either way. The list's header
		// comes before the adapter's rows, so the list position is one higher.
		int position = fragment.adapter.getPositionForSection(paramString
				.charAt(0));

		if (position != -1) {
			fragment.contactList.setSelection(position + fragment.contactList.getHeaderViewsCount());
		}

		Analytics.trackEvent("Friend_Az");
	}
}
