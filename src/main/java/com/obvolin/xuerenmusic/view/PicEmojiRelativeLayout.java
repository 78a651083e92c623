/*
 * Shows an emoji picker fed by one of two sources: a MessageList (the bomb set) or an EmojiAlbum
 * of picture emoji. setResInfo is the entry point: it picks the source by type, rebuilds one
 * 4-column grid page per 8 items in the pager, rebuilds the page dots, then switches between the
 * pager and an album preview. The preview's button starts an album download through EmojiManager
 * and shows a progress bar that setDownloadProgress updates. The adapters and listeners are built
 * with this layout.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.MessageList;

import java.util.ArrayList;
import java.util.List;

public class PicEmojiRelativeLayout extends RelativeLayout {

	private MusicViewPager viewPager;
	private LinearLayout pointContainer;
	private RelativeLayout previewLayout;
	private ImageView previewPic;
	private TextView previewText;
	private Button previewButton;
	private ProgressBar progressBar;

	EmojiAlbum picInfo;
	MessageList bombInfo;
	TextSendCallback emojiListener;
	private int currentPoint = 0;
	/**
	 * True selects bombInfo and false selects picInfo. Each setter nulls the other source.
	 */
	boolean isBomb = true;

	/** 按页保存的表格视图 */
	List<View> gridViews = new ArrayList<View>();
	/** 缓存的点视图 */
	private List pointViews = new ArrayList();

	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new PicEmojiPageListener(this);

	public PicEmojiRelativeLayout(Context context) {
		this(context, null);
	}

	public PicEmojiRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PicEmojiRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 根据当前的状态,显示不同的视图(表情check,表情包) */
	private void updatePreviewState() {
		if (isBomb) {
			previewLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			pointContainer.setVisibility(View.VISIBLE);
		} else {
			Log.i("qiu", "mPicEmoji "+picInfo);
			if (picInfo == null) {
				// 表情未定义,不显示
				previewLayout.setVisibility(View.GONE);
			} else {
				Log.i("qiu", "mPicEmoji status "+picInfo.status);
				// State 2 hides the preview and shows the grids. Any other state shows the
				// preview, using the built-in resource or the file path.
				if (picInfo.state != 2) {
					previewLayout.setVisibility(View.VISIBLE);
					if (picInfo.builtin) {
						String path = "drawable://" + picInfo.previewRes;
						ImageLoader.getInstance().displayImage(path, previewPic);
					} else {
						String path = "file://" + picInfo.previewPath;
						ImageLoader.getInstance().displayImage(path, previewPic);
					}
					previewText.setText(picInfo.name);
				} else {
					previewLayout.setVisibility(View.GONE);
				}
			}
			// The pager and dots are visible exactly when the preview is gone.
			if (previewLayout.getVisibility() == View.GONE) {
				viewPager.setVisibility(View.VISIBLE);
				pointContainer.setVisibility(View.VISIBLE);
			} else {
				viewPager.setVisibility(View.GONE);
				pointContainer.setVisibility(View.GONE);
			}
		}
	}

	private void initViews() {
		viewPager = (MusicViewPager) findViewById(R.id.ps_viewpager);
		pointContainer = (LinearLayout) findViewById(R.id.ps_viewpager_point);
		// pagerAdapter and pointSize are field initializers, so they are set by the time
		// onFinishInflate calls this method.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageListener);

		previewLayout = (RelativeLayout) findViewById(R.id.rpe_preview);
		previewPic = (ImageView) findViewById(R.id.rpe_preview_pic);
		previewText = (TextView) findViewById(R.id.rpe_preview_text);
		previewButton = (Button) findViewById(R.id.rpe_preview_button);
		previewButton.setOnClickListener(previewClickListener);
		progressBar = (ProgressBar) findViewById(R.id.rpe_pbar);

		// At inflation gridViews is still empty, so this only clears the dots.
		refreshPoints();
	}

	private OnClickListener previewClickListener = new PicEmojiClickListener(this);

	/** 按照生成页的相应个数,填充好相应的pager */
	private void refreshGrids() {
		int total = 0;
		if (isBomb) {
			if (bombInfo == null) {
				total = 0;
			} else {
				total = bombInfo.items.size();
			}
		} else {
			if (picInfo == null) {
				total = 0;
			} else {
				total = picInfo.items.size();
			}
		}

		final int COUNTS = 8;

		// Ceiling division gives the page count: 17 items make 2 + 1 = 3 pages, 16 make 2, and 0
		// make none.
		int gridCount = total / COUNTS + (total % COUNTS == 0 ? 0 : 1);
		gridViews.clear();
		viewPager.removeAllViews();// 根据是否文字,图片..来刷新ViewPager

		for (int i = 0; i < gridCount; i++) {
			GridView gridView = new GridView(SnowManApp.getInstance());
			gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Each page's adapter receives its page index i.
			gridView.setAdapter(new PicEmojiAdapter(this, i));
			gridView.setNumColumns(4);
			gridView.setColumnWidth(96);
			gridView.setSelector(new ColorDrawable(0));// 透明
			gridViews.add(gridView);
		}

		// The pager is notified after gridViews is rebuilt so it re-reads the page count.
		pagerAdapter.notifyDataSetChanged();// viewpager通知相邻刷新
		for (int i = 0; i < gridViews.size(); i++) {
			GridView view = (GridView) gridViews.get(i);
			((PicEmojiAdapter) view.getAdapter()).notifyDataSetChanged();
		}
		invalidate();
	}

	private PicEmojiPagerAdapter pagerAdapter = new PicEmojiPagerAdapter(this);

	private int pointSize = (int) getResources().getDimension(R.dimen.smile_point_height);

	/** 刷新底部滑动点,(根据是否是自定义表情,表情包等不同的数据源来刷新) */
	private void refreshPoints() {
		if (pointContainer != null) {
			pointContainer.removeAllViews();
			if (gridViews == null) {
				return;
			}

			pointViews.clear();

			for (int i = 0; i < gridViews.size(); i++) {
				ImageView imageView = new ImageView(SnowManApp.getInstance());
				imageView.setImageResource(R.drawable.sel_smile_point);
				imageView.setBackground(null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
				// Each dot is pointSize square with a left margin of pointSize, so dots are spaced
				// one dot apart.
				params.leftMargin = pointSize;
				params.gravity = Gravity.CENTER_VERTICAL;
				imageView.setLayoutParams(params);
				pointContainer.addView(imageView);
				pointViews.add(imageView);
			}
			// setResInfo resets currentPoint to 0 first, so after a data change the first dot is
			// the enabled one.
			setPointStates(currentPoint);
		}
	}

	/** 请求图片表情资源,并显示下载进度条 */
	final void requestBombResource() {
		// Acts only in picture mode with an album set. The button is replaced by the progress bar.
		if (!isBomb && picInfo != null) {
			EmojiManager.getInstance().startAlbumLoad(picInfo.albumId);
			previewButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	final void setPointStates(int index) {
		// Only the dot at index is enabled. An out-of-range index disables all dots.
		for (int i = 0; i < pointViews.size(); i++) {
			((ImageView) pointViews.get(i)).setEnabled(i == index);
		}
	}

	public void setDownloadProgress(int totalBytes, int currentBytes) {
		// Max is set first so the current value is measured against the total byte count.
		progressBar.setMax(totalBytes);
		progressBar.setProgress(currentBytes);
	}

	// ---------------------------- 对外可访问方法

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void setBombResInfo(MessageList msgList) {
		this.bombInfo = msgList;
		this.picInfo = null;
		isBomb = true;
	}

	public void setEmojiClickEvent(TextSendCallback listener) {
		this.emojiListener = listener;
	}

	/** 设置图片的信息 */
	public void setPicResInfo(EmojiAlbum emj) {
		this.picInfo = emj;
		this.bombInfo = null;
		isBomb = false;
	}

	/** 设置资源信息(图片表情或炸弹表情) */
	public void setResInfo(Object data) {
		currentPoint = 0;
		// Any non-null object that isn't a MessageList is cast to EmojiAlbum, so another type
		// throws ClassCastException. Null takes the bomb branch, leaving bomb mode with no items.
		if (data != null && !(data instanceof MessageList)) {
			this.setPicResInfo((EmojiAlbum) data);
		} else {
			this.setBombResInfo((MessageList) data);
		}
		// 根据当前的状态,显示不同的视图(表情check,表情包)
		refreshGrids();
		// Points are rebuilt after grids because they count gridViews. The preview state is
		// applied last, once the mode is final.
		refreshPoints();
		updatePreviewState();
	}
}
