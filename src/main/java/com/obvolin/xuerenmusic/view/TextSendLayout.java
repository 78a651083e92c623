/*
 * Chat input bar with a tabbed emoji panel. After inflation it binds the toggle, the send button
 * and the text field, builds a horizontal album strip, and makes one page per album from
 * EmojiManager. Index 1 uses the normal-emoji layout; every other index uses a picture-emoji
 * layout. Pages are stacked in smileShow, and showPage leaves only the chosen one visible. A
 * broadcast receiver, registered by the host activity, passes album download updates to
 * handleAlbumResult, which forwards them to the matching picture page.
 */
package com.obvolin.xuerenmusic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.ChatCallback;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextSendLayout extends RelativeLayout {
	private ImageButton smileButton;
	RelativeLayout smileZone;
	private RelativeLayout smileShow;
	private Button sendButton;
	EditText inputEdit;

	ChatCallback clickListener;

	private RecyclerView albumRecycler;
	private EmojiAdapter albumAdapter;

	private NormalEmojiRelativeLayout normalEmojiLayout;
	private PicEmojiRelativeLayout picEmojiLayout;

	List<EmojiSpanInfo2> spans = new ArrayList<EmojiSpanInfo2>();
	boolean inputShown = false;

	/**
	 * loadEmojiData replaces both lists with the ones from EmojiManager, so these synchronized
	 * lists are used only until the layout is bound.
	 */
	List albumInfos = Collections
			.synchronizedList(new ArrayList<>());
	List resInfos = Collections.synchronizedList(new ArrayList<EmojiAlbum>());
	/**
	 * -1 means no page is shown yet, so the first showPage(0) always takes effect.
	 */
	private int currentPage = -1;
	public TextSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private boolean registered = false;

	private BroadcastReceiver albumReceiver = new EmojiAlbumReceiver(this);

	List pages = new ArrayList();

	/**
	 * Does nothing when index is already current. With an out-of-range index, every page is hidden
	 * and currentPage still records that index.
	 */
	final void showPage(int index) {
		if (index != currentPage) {

			for (int i = 0; i < pages.size(); i++) {
				((View) pages.get(i)).setVisibility(i == index ? View.VISIBLE
						: View.GONE);
			}
			currentPage = index;
		}

	}

	/**
	 * Drops the span that exactly covers [start, start+length) and moves every later span left by
	 * length. For example, [2,6) and [6,10) with removeSpan(2,4) leave [2,6).
	 */
	final void removeSpan(int start, int length) {
		boolean inputSufficial = false;
		EmojiSpanInfo2 spanInfo = null;
		for (int index = 0; index < spans.size(); index++) {

			EmojiSpanInfo2 value = (EmojiSpanInfo2) spans.get(index);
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

	private OnClickListener smileClickListener = new TextSmileToggleListener(
			this);
	private OnClickListener sendClickListener = new TextSendClickListener(this);
	private OnClickListener inputClickListener = new TextEditClickListener(
			this);
	private OnTouchListener inputTouchListener = new TextEditTouchListener(this);

	private TextWatcher textWatcher = new EmojiTextWatcher2(this);

	/**
	 * Acts only while a picture page past the first two is current. The search starts at index 2
	 * and pairs pages index for index with resInfos. An empty album id is ignored.
	 */
	final void handleAlbumResult(Intent intent) {
		String albumId = intent.getStringExtra("ablum_id");
		if ((currentPage > 1)) {
			if (AppHelper.isEmpty(albumId)) {

			} else {

				for (int index = 2; index < pages.size(); index++) {
					EmojiAlbum album = (EmojiAlbum) resInfos.get(index);
					if (albumId.equals(album.albumId)) {

						// The first extra falls back to the album's item count and the second to
						// 0. Both are passed in that order to the page's setDownloadProgress.
						int currentDownloadSize = intent.getIntExtra(
								"ablum_max_size", album.items.size());
						int currentSize = intent
								.getIntExtra(
										"ablum_max_download_position",
										0);
						((PicEmojiRelativeLayout) pages.get(index))
								.setDownloadProgress(currentDownloadSize,
										currentSize);
						break;
					}

				}

			}

		}
	}

	private void bindViews() {
		smileButton = (ImageButton) findViewById(R.id.ps_input_smile);
		smileZone = (RelativeLayout) findViewById(R.id.ps_smile_zone);
		smileShow = (RelativeLayout) findViewById(R.id.ps_smile_show);
		initAlbumList();
		smileButton.setOnClickListener(smileClickListener);

		sendButton = (Button) findViewById(R.id.ps_send);
		inputEdit = (EditText) findViewById(R.id.ps_input);
		sendButton.setOnClickListener(sendClickListener);

		inputEdit.setOnClickListener(inputClickListener);
		inputEdit.setOnTouchListener(inputTouchListener);

		inputEdit.addTextChangedListener(textWatcher);

		setSmileZoneState(false);
		initEmojiLayouts();

	}

	/**
	 * Steps through the pages every 500 ms. A page that is not current is made INVISIBLE; after
	 * the delay it becomes the only visible page and the next index is scheduled. The walk stops
	 * once index reaches pages.size(). Starting from switchPage(0), n pages end on the last one
	 * after about n×500 ms; for example, with 3 pages, page 2 shows at 1500 ms.
	 */
	final void switchPage(int index) {
		if (index < pages.size()) {
			if (index != currentPage) {
				((View) pages.get(index)).setVisibility(View.INVISIBLE);
			}
			((View) pages.get(index)).postDelayed(new Runnable() {

				@Override
				public void run() {
					showPage(index);
					switchPage(index + 1);
				}
			}, 500);

		}

	}

	private void initAlbumList() {
		albumRecycler = (RecyclerView) findViewById(R.id.ps_smile_album_zone);
		LinearLayoutManager llm = new LinearLayoutManager(
				SnowManApp.getInstance());
		// 0 is the horizontal orientation, so the album strip scrolls sideways.
		llm.setOrientation(0);
		albumRecycler.setLayoutManager(llm);
		albumAdapter = new EmojiAdapter(this);
		albumRecycler.setAdapter(albumAdapter);
	}

	/**
	 * Backspace that removes a whole tracked emoji when the cursor sits at its end, and otherwise
	 * one character; exceptions are caught and printed.
	 */
	final void deleteSmile() {
		try {
			if (inputEdit != null
					&& !AppHelper.isEmpty(inputEdit.getText().toString())) {
				int start = inputEdit.getSelectionStart();
				for (int index = 0; index < spans.size(); index++) {
					Log.i("qe", "start " + start + ", end "
							+ ((EmojiSpanInfo2) spans.get(index)).end);
					if (start == ((EmojiSpanInfo2) spans.get(index)).end) {

						inputEdit.getText().delete(
								((EmojiSpanInfo2) spans.get(index)).start,
								((EmojiSpanInfo2) spans.get(index)).end);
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

	final void clearInput() {
		try {
			clearSpans();
			inputEdit.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextSendCallback emojiListener = new TextSendListener(this);
	private int emojiIconHeight = (int) getResources().getDimension(R.dimen.emoji_icon_height);
	private int emojiIconWidth = (int) getResources().getDimension(R.dimen.emoji_icon_width);

	/**
	 * normalEmojiLayout must exist before loadEmojiData, because initPageViews places it at page
	 * index 1. picEmojiLayout is added to smileShow outside pages, so showPage and switchPage
	 * never change its visibility.
	 */
	private void initEmojiLayouts() {
		normalEmojiLayout = (NormalEmojiRelativeLayout) inflate(
				SnowManApp.getInstance(), R.layout.rl_normal_emoji, null);
		normalEmojiLayout.setEmojiClickEvent(emojiListener);
		picEmojiLayout = (PicEmojiRelativeLayout) inflate(SnowManApp.getInstance(),
				R.layout.rl_pic_emoji, null);
		picEmojiLayout.setEmojiClickEvent(emojiListener);
		loadEmojiData();
		smileShow.addView(picEmojiLayout);
		showPage(0);
		switchPage(0);
	}

	private void loadEmojiData() {
		resInfos = EmojiManager.getInstance().getAlbums();

		albumInfos = EmojiManager.getInstance().getBombs();
		initPageViews();
	}

	/**
	 * pages ends up the same size as resInfos. With fewer than two albums, the normal-emoji page
	 * is never added, and resInfos entry 1 itself is never used.
	 */
	private void initPageViews() {
		for (int index = 0; index < resInfos.size(); index++) {
			if (index == 1) {
				pages.add(normalEmojiLayout);
			} else {
				PicEmojiRelativeLayout picLayout = (PicEmojiRelativeLayout) inflate(
						SnowManApp.getInstance(), R.layout.rl_pic_emoji, null);
				picLayout.setEmojiClickEvent(emojiListener);

				picLayout.setResInfo(resInfos.get(index));
				pages.add(picLayout);

			}

		}

		for (int index = 0; index < pages.size(); index++) {
			smileShow.addView((View) pages.get(index));

		}
	}

	public void hideInput() {
		AppHelper.hideKeyboard(inputEdit);
		setSmileZoneState(false);
	}

	/**
	 * Listens for the three album-completion actions. Each call registers the receiver again, so
	 * pair it with unregisterAlbumReceiver on the same activity.
	 */
	public void registerAlbumReceiver(BaseActivity2 activity) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("emoji_inner_ablum_completed");
		filter.addAction("emoji_extra_ablum_completed");
		filter.addAction("emoji_ablum_single_completed");
		activity.registerReceiver(albumReceiver, filter);
	}

	/**
	 * Android throws IllegalArgumentException if this receiver is not registered with the
	 * activity, so call it only after registerAlbumReceiver.
	 */
	public void unregisterAlbumReceiver(BaseActivity2 activity) {
		activity.unregisterReceiver(albumReceiver);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	public void setETClickEvent(ChatCallback callback) {
		this.clickListener = callback;
	}

	public void setIsInputShow(boolean isInputShow) {
		this.inputShown = isInputShow;
		if (inputShown) {
			setSmileZoneState(false);
		}
	}

	/**
	 * Needs bindViews to have run; setIsInputShow and hideInput both go through here.
	 */
	public void setSmileZoneState(boolean smileShow) {
		Log.i("qe", "mmd " + smileZone.getVisibility());
		smileButton.setSelected(smileShow);
		smileZone.setVisibility(smileShow ? View.VISIBLE : View.GONE);
	}
}
