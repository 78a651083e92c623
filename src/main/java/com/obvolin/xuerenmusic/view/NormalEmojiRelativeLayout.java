/*
 * Builds one seven-column GridView per smile_page entry in the constructor, each given a
 * NormalEmojiAdapter over that page's emoji names. onFinishInflate hands the grids to the inflated
 * MusicViewPager through NormalEmojiPagerAdapter and adds one dot ImageView per grid to the point
 * row. NormalEmojiPageListener then calls setPointStates on each page change. The grids exist from
 * the constructor, but the dots exist only after inflation, so setPointStates must not run before
 * onFinishInflate.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * The plain emoji page of TextSendLayout: one grid per smile_page entry in a pager with dots. A
 * tapped emoji's name goes to emojiListener.onEmojiSelected.
 */
public class NormalEmojiRelativeLayout extends RelativeLayout {

	/**
	 * Index i is pager page i and dot i.
	 */
	GridView[] gridViews;
	/**
	 * Null until setEmojiClickEvent is called.
	 */
	TextSendCallback emojiListener;
	private ImageView[] pointViews;

	public NormalEmojiRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] pages = getResources().getStringArray(R.array.smile_page);
		gridViews = new GridView[pages.length];
		for (int index = 0; index < pages.length; index++) {
			GridView gridView = new GridView(context);
			gridView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Each entry names the string-array of that page's emoji names.
			String[] emojis = getResources().getStringArray(AppHelper.getIntField(pages[index]));
			gridView.setAdapter(new NormalEmojiAdapter(this, emojis));
			// The grid keeps seven columns whatever its width; setColumnWidth takes pixels.
			gridView.setNumColumns(7);
			gridView.setColumnWidth(96);
			// The transparent selector hides the pressed highlight behind a tapped emoji.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridViews[index] = gridView;
		}
	}

	public void setEmojiClickEvent(TextSendCallback listener) {
		this.emojiListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both views are children from the layout XML, so these lookups work only once inflation
		// has finished.
		MusicViewPager viewPager = (MusicViewPager) findViewById(R.id.ps_viewpager);
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.ps_viewpager_point);
		viewPager.setAdapter(new NormalEmojiPagerAdapter(this));
		viewPager.setOnPageChangeListener(new NormalEmojiPageListener(this));
		int pointSize = (int) getResources().getDimension(R.dimen.smile_point_height);
		pointViews = new ImageView[gridViews.length];
		for (int index = 0; index < gridViews.length; index++) {
			ImageView pointView = new ImageView(getContext());
			pointView.setImageResource(R.drawable.sel_smile_point);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
			// A left margin equal to the dot size spaces the dots one dot-width apart; three pages
			// give three dots, each with that gap before it.
			params.leftMargin = pointSize;
			params.gravity = Gravity.CENTER_VERTICAL;
			pointView.setLayoutParams(params);
			pointLayout.addView(pointView);
			pointViews[index] = pointView;
		}
		// The pager opens on page 0, so its dot is lit before any swipe.
		setPointStates(0);
	}

	/** Only the dot of the current page is enabled. */
	final void setPointStates(int current) {
		// An index outside 0..length-1 leaves every dot disabled; with three dots, current 1
		// enables only index 1.
		for (int index = 0; index < pointViews.length; index++) {
			pointViews[index].setEnabled(index == current);
		}
	}
}
