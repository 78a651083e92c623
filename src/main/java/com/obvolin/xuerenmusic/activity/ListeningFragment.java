/*
 * Two-tab pager fragment that shows a listening list and an owner-with-song list for one song,
 * with a shared sex filter. A pick in the filter popup reaches ListeningSelectionListener, which
 * stores it in selectedIndex and pushes it into the current tab's child fragment. Changing tabs
 * records the tab, turns the page and applies the stored filter to the newly shown fragment. The
 * song id set through highlightTab goes to both child fragments at once.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.TabPagerFragment;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.view.SexMenuPopup;
import com.obvolin.xuerenmusic.view.SexSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ListeningFragment extends TabPagerFragment {
	/**
	 * Field initialisers run before this body, so both child fragments and the list already exist
	 * here. The list order (listening first) matches getTitles and the tab indices.
	 */
	public ListeningFragment() {
		fragments.add(listeningFragment);
		fragments.add(ownFragment);
	}

	private List fragments = new ArrayList();
	ImageButton filterButton;
	SexMenuPopup filterPopup;
	/**
	 * 选中的性别，由筛选弹窗的回调修改
	 */
	int selectedIndex = -1;
	/**
	 * 当前的fragment
	 */
	private int currentTab = 0;

	/** 返回按钮的点击事件监听 */
	private View.OnClickListener backClickListener = new ListeningBackClickListener(this);
	private View.OnClickListener filterClickListener = new ListeningFilterClickListener(this);

	private SexSelectListener selectionListener = new ListeningSelectionListener(this);

	private com.obvolin.xuerenmusic.fragment.ListeningFragment listeningFragment = new com.obvolin.xuerenmusic.fragment.ListeningFragment();
	private com.obvolin.xuerenmusic.fragment.OwnerWithSongFg ownFragment = new com.obvolin.xuerenmusic.fragment.OwnerWithSongFg();

	/**
	 * The popup needs a live activity. If the activity is missing or finishing, filterPopup stays
	 * null.
	 */
	private void buildLayouts() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			filterPopup = new SexMenuPopup(getActivity(), selectedIndex, selectionListener);
		}
	}

	/**
	 * 刷新当前tab的数据
	 */
	final void refreshSelectedFragment() {
		// Only the visible tab receives the new filter right away. The other tab gets it when
		// onTabSelected calls this method after a switch.
		if (currentTab == 0) {
			listeningFragment.setSex(selectedIndex);
		} else {
			ownFragment.setSex(selectedIndex);
		}
	}

	@Override
	protected List createFragments() {
		return fragments;
	}

	/**
	 * 设置歌曲的id
	 */
	public void highlightTab(int songId) {
		listeningFragment.setSongId(songId);
		ownFragment.setSongId(songId);
	}

	@Override
	protected View.OnTouchListener createTouchListener() {
		return null;
	}

	@Override
	protected void onTabSelected(int index) {
		currentTab = index;
		setPage(index);

		refreshSelectedFragment();
		// Tab 0 is logged as listening, and any other index as own.
		Analytics.trackEventWithParam("click", "source", index == 0 ? "listening" : "own");
	}

	@Override
	protected String[] getTitles() {
		return new String[] { getString(R.string.listening), getString(R.string.ownerwithsong) };
	}

	@Override
	protected void initViews(View v) {
		ImageView backBtn = (ImageView) v.findViewById(R.id.iv_back);
		filterButton = (ImageButton) v.findViewById(R.id.vp_filter);
		buildLayouts();
		filterButton.setOnClickListener(filterClickListener);
		backBtn.setOnClickListener(backClickListener);
	}
}
