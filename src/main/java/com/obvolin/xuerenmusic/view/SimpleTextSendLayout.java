/*
 * Chat input bar with a paged emoji picker. After inflation it binds the smile toggle, the send
 * button, the text field and a pager of emoji grids built in the constructor, then adds one
 * indicator dot per page. Inserted emoji are tracked as start/end spans, so a backspace at the end
 * of one deletes the whole emoji, and removeSpan keeps later spans aligned. The helper listeners
 * are each constructed with this layout, and callers switch between the keyboard and the emoji
 * zone through hideInput, setIsInputShow and setSmileZoneState.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextSendLayout extends RelativeLayout {
	private ImageButton smileButton;
	RelativeLayout smileZone;
	private Button sendButton;
	EditText inputEdit;
	private MusicViewPager viewPager;
	private SmilePagerAdapter pagerAdapter;
	private String[] smilePages;
	GridView[] pageGrids;
	private int pointSize;
	private LinearLayout pointLayout;
	private ImageView[] pointViews;
	private int currentPage = 0;
	List<EmojiSpanInfo> spans = new ArrayList<EmojiSpanInfo>();
	boolean inputShown = false;
	EmojiActionCallback clickListener;
	UserInfo2 userInfo;

	public SimpleTextSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPages(context);
		pointSize = (int) getResources().getDimension(
				R.dimen.smile_point_height);
	}

	private OnClickListener smileClickListener = new SmileToggleListener(this);
	private OnClickListener sendClickListener = new SendTextClickListener(this);
	private OnClickListener inputClickListener = new EditTextClickListener(
			this);
	private OnTouchListener touchListener = new EditTextTouchListener(this);

	private TextWatcher textWatcher = new EmojiTextWatcher(this);

	/**
	 * Drops the span that exactly covers [start, start+length) and shifts every span after it left
	 * by length. For example, spans [0,4), [4,8) and [8,12) with removeSpan(4,4) leave [0,4) and
	 * [4,8). Only entries after the match in list order are shifted, so the list must be kept in
	 * text order. If no span matches, nothing changes.
	 */
	final void removeSpan(int start, int length) {
		boolean inputSufficial = false;
		EmojiSpanInfo spanInfo = null;
		for (int index = 0; index < spans.size(); index++) {

			EmojiSpanInfo value = (EmojiSpanInfo) spans.get(index);
			if (inputSufficial) {
				value.start -= length;
				value.end -= length;
			} else if (start == value.start && start + length == value.end) {
				spanInfo = value;
				inputSufficial = true;
				continue;
			}

		}
		if (spanInfo != null) {
			spans.remove(spanInfo);
		}
	}

	/**
	 * Each smile_page entry is turned by AppHelper.getIntField into a string-array resource id,
	 * and that array's strings fill one seven-column grid. All grids are created here, before any
	 * views are bound.
	 */
	private void initPages(Context context) {
		smilePages = getResources().getStringArray(R.array.smile_page);
		if (smilePages != null) {
			pageGrids = new GridView[smilePages.length];
			for (int index = 0; index < smilePages.length; index++) {
				GridView gridView = new GridView(context);
				gridView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				String[] pageSmiles = getPageSmiles(smilePages[index]);
				SmileGridAdapter adapter = new SmileGridAdapter(this,
						pageSmiles);
				gridView.setAdapter(adapter);
				gridView.setNumColumns(7);
				gridView.setColumnWidth(96);
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				pageGrids[index] = gridView;
			}
		}
	}

	private String[] getPageSmiles(String index) {
		int arrayID = AppHelper.getIntField(index);
		return getResources().getStringArray(arrayID);
	}

	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new SmilePageChangeListener(
			this);

	private void bindViews() {
		smileButton = (ImageButton) findViewById(R.id.ps_input_smile);
		smileZone = (RelativeLayout) findViewById(R.id.ps_smile_zone);
		smileButton.setOnClickListener(smileClickListener);
		viewPager = (MusicViewPager) findViewById(R.id.ps_viewpager);
		pointLayout = (LinearLayout) findViewById(R.id.ps_viewpager_point);
		pagerAdapter = new SmilePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		sendButton = (Button) findViewById(R.id.ps_send);
		inputEdit = (EditText) findViewById(R.id.ps_input);
		sendButton.setOnClickListener(sendClickListener);
		inputEdit.setOnClickListener(inputClickListener);
		inputEdit.setOnTouchListener(touchListener);
		inputEdit.addTextChangedListener(textWatcher);

		setSmileZoneState(false);
		initPoints(SnowManApp.getInstance());
	}

	private void initPoints(Context context) {
		// Depends on pageGrids from the constructor. It adds one dot per page, with a left margin
		// of one dot size, and the enabled state marks the current page.
		pointViews = new ImageView[pageGrids.length];
		for (int index = 0; index < pageGrids.length; index++) {
			ImageView pointView = new ImageView(context);
			pointView.setImageResource(R.drawable.sel_smile_point);
			pointView.setBackground(null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					pointSize, pointSize);
			params.leftMargin = pointSize;
			params.gravity = Gravity.CENTER_VERTICAL;
			pointView.setLayoutParams(params);
			pointLayout.addView(pointView);
			pointViews[index] = pointView;
		}
		setPointStates(currentPage);
	}

	/**
	 * Backspace for the emoji-aware input. If the cursor sits at the end of a tracked span, the
	 * whole span is deleted; otherwise only the character before the cursor is. Any exception from
	 * the edit is caught and printed.
	 */
	final void deleteSmile() {
		try {
			if (inputEdit != null
					&& !AppHelper.isEmpty(inputEdit.getText().toString())) {
				int start = inputEdit.getSelectionStart();
				for (int index = 0; index < spans.size(); index++) {
					Log.i("qe", "start " + start + ", end "
							+ ((EmojiSpanInfo) spans.get(index)).end);
					// For example, with spans [0,4) and [4,8) and the cursor at 8, characters 4 to
					// 8 go in one step.
					if (start == ((EmojiSpanInfo) spans.get(index)).end) {

						inputEdit.getText().delete(
								((EmojiSpanInfo) spans.get(index)).start,
								((EmojiSpanInfo) spans.get(index)).end);
						return;
					}
				}
				inputEdit.getText().delete(start - 1, start);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void clearSpans() {
		spans.clear();
	}

	/**
	 * Clears the tracked spans along with the text, so a later backspace cannot match positions
	 * from the old text.
	 */
	final void clearInput() {
		try {
			clearSpans();
			inputEdit.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When current is in range, exactly one dot is enabled; an out-of-range index disables every
	 * dot.
	 */
	final void setPointStates(int current) {
		for (int index = 0; index < pointViews.length; index++) {
			pointViews[index].setEnabled(index == current);
		}
	}

	/**
	 * Closes both the soft keyboard and the emoji zone.
	 */
	public void hideInput() {
		AppHelper.hideKeyboard(inputEdit);
		setSmileZoneState(false);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Reset before bindViews so that initPoints enables the first dot.
		currentPage = 0;
		bindViews();
	}

	public void setETClickEvent(EmojiActionCallback callback) {
		this.clickListener = callback;
	}

	/**
	 * Showing the keyboard always closes the emoji zone; hiding it leaves the zone as it is.
	 */
	public void setIsInputShow(boolean isInputShow) {
		this.inputShown = isInputShow;
		if(inputShown){
			setSmileZoneState(false);
		}
	}

	/**
	 * Needs bindViews to have run, because smileZone and smileButton are null until
	 * onFinishInflate.
	 */
	public void setSmileZoneState(boolean smileShow) {
		Log.i("qe", "mmd " + smileZone.getVisibility());
		smileButton.setSelected(smileShow);
		smileZone.setVisibility(smileShow ? View.VISIBLE : View.GONE);
	}
	public void setUserInfo(UserInfo2 userInfo) {
		this.userInfo = userInfo;
	}
}
