/*
 * Drives the now-playing panel: a cover or partner avatar, the song title and artist, a seek bar
 * with elapsed and total time, playback buttons, and avatars of up to six other listeners. After
 * inflation, initViews binds the child views and their listeners. show() makes the panel visible,
 * starts a 200 ms progress tick on the main-looper handler, queries listeners and runs the
 * entrance animation; hide() runs the exit animation and stops the tick. The receiver gets
 * play-state broadcasts only between registerReceiver and unregisterReceiver, which the host pairs
 * on one context. The handler, receiver and listener helpers are all built with this layout.
 */
package com.obvolin.xuerenmusic.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hyphenate.util.NetUtils;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.NewNativeSongsActivity;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;

import java.util.List;

public class NowPlayingLayout extends RelativeLayout {
	/** 监听相应事件 */
	ActionCallback callback;
	/** 封面界面(封面,背景,遮罩) */
	RelativeLayout realZoneLayout;
	/** 承载歌曲信息和操作按钮的界面 */
	RelativeLayout operateLayout;
	/** 半透明遮罩 */
	View maskView;
	/** 可点击的邀请文本 */
	TextView inviteView;

	/** 其他在听用户头像的id */
	final private int[] picIds = new int[] {
			R.id.vn_other_pic1, R.id.vn_other_pic2, R.id.vn_other_pic3,
			R.id.vn_other_pic4, R.id.vn_other_pic5, R.id.vn_other_pic6 };
	/** 其他在听用户的头像(最多6个) */
	private ImageView[] picViews;
	/** 封面(或头像) */
	private ImageView picView;

	/** 顶部的文本 */
	private TextView titleView;
	/** 昵称 */
	private TextView usernameView;
	/** 该歌曲一共有多少人在播放 */
	TextView peopleTotalView;

	/** 歌名 */
	private TextView songTitleView;
	/** 歌手名 */
	private TextView songArtistView;
	/** 当前播放时间 */
	private TextView playTimeView;
	/** 总时间 */
	private TextView songTimeView;

	/** 播放控制按钮 */
	private ImageButton playButton, preButton, nextButton, jumpButton;
	private BitmapDrawable playIcon, pauseIcon;
	private SeekBar seekBar;

	/**
	 * Bound to the main looper, so progress messages run on the UI thread whichever thread built
	 * the view. Message code 100 is the progress tick that both scheduleProgressUpdate and
	 * cancelProgressUpdate use.
	 */
	private Handler handler = new NowPlayingHandler(this, Looper.getMainLooper());
	private BroadcastReceiver receiver = new NowPlayingReceiver(this);

	/** 缓存 当前伙伴信息 */
	private UserInfo2 userInfo;
	/** 伙伴正在播放的信息 */
	SongInfo partnerInfo;

	public NowPlayingLayout(Context context) {
		this(context, null);
	}

	public NowPlayingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NowPlayingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 滑动的目标值(exit,main界面中显示歌曲信息的布局的顶部边距) */
	private float slideMarginTop = getResources().getDimension(R.dimen.nowplaying_margin_top);

	private String formatTime(long time) {
		return DateUtil.formatTime(time, "mm:ss");
	}

	/**
	 * Clears every slot first, so a null or shorter result leaves no stale avatars. Item i fills
	 * slot i, and a null user hides its slot. Slots past the list length keep their visibility but
	 * lose their image.
	 */
	final void showPics(PagedTimeline pic) {
		clearPics();
		if (pic == null) {
			return;
		}
		List<UserInfo2> list = pic.getItems();
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			ImageView view = picViews[i];
			UserInfo2 user = list.get(i);
			if (user != null) {
				view.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayModelImage(user, view);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/** 清空头像图片 */
	private void clearPics() {
		for(int i = 0; i < picViews.length; i ++) {
			picViews[i].setImageBitmap(null);
		}
	}

	/**
	 * 开启进度次自动更新
	 */
	private void startProgressUpdate() {
		scheduleProgressUpdate();
	}

	/**
	 * 取消进度条更新
	 */
	private void cancelProgressUpdate() {
		handler.removeMessages(100);
	}

	final void updatePlayIcon() {
		if (playButton != null) {
			// Shows the pause icon while playing and the play icon otherwise, so the button offers
			// the opposite of the current state.
			BitmapDrawable bitmapDrawable = MusicUtils.isPlaying() ? pauseIcon : playIcon;
			playButton.setImageDrawable(bitmapDrawable);
		}
	}

	/**
	 * 获取当前专辑的伙伴
	 */
	final void resetUserInfo() {
		// In online mode, the partner comes from ContactPager. partnerInfo is replaced only when
		// a current user exists; otherwise the previous value stays.
		if (MusicUtils.isOnlineMode()) {
			userInfo = ContactPager.getInstance().getCurrentUser();
			Log.i("qc", "resetUserInfo " + userInfo);
			if (userInfo != null) {
				partnerInfo = userInfo.getCurrentSong();
			}
		} else {
			userInfo = null;
			Log.i("qc", "resetUserInfo null.");
		}
	}

	/**
	 * 获取当前播放歌曲的信息
	 */
	final void getCurrentPlaySongInfo() {
		try {
			String songName = MusicUtils.getCurrentTrack();
			String artist = MusicUtils.getCurrentArtist();
			// The lookup result goes to SongSelectedListener. Any exception is printed and
			// swallowed, leaving the views unchanged.
			AppHelper.fetchSongInfo(songName, artist, new SongSelectedListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新基本信息(歌名,歌手名,昵称,头像)
	 */
	final void resetBasicInfo() {
		// titleView is null until initViews has run, so calls before inflation finishes do
		// nothing.
		if (titleView == null) {
			return;
		}
		// Online mode means listening with a partner: show nickname and avatar, and hide
		// previous/next. Outside it, both buttons come back and the cached partner is
		// dropped.
		if (MusicUtils.isOnlineMode()) {
			if (userInfo != null) {
				Log.i("qc", "resetBasicInfo " + userInfo.getAvatarUrl());
				usernameView.setText(userInfo.getNickname());
				if (AppHelper.isEmpty(userInfo.getAvatarUrl())) {
					String picUrl = "drawable://" + R.drawable.face;
					ImageLoaderHelper.displayRoundedDefault(picUrl, picView);
				} else {
					ImageLoaderHelper.displayRoundedDefault(userInfo.getAvatarUrl(), picView);
				}
			}
			titleView.setText(R.string.now_listening_with_other);
			usernameView.setVisibility(View.VISIBLE);
			preButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else {
			userInfo = null;
			titleView.setText(R.string.native_songs);
			usernameView.setVisibility(View.GONE);
			preButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
		// Title and artist are read from the player in both modes.
		songTitleView.setText(MusicUtils.getCurrentTrack());
		songArtistView.setText(MusicUtils.getCurrentArtist());
	}

	/**
	 * 显示/初始化/刷新封面图
	 */
	final void resetPic() {
		// Acts only outside online mode. Uses the partner cover when its URL is non-empty, else
		// the default face drawable.
		if (!MusicUtils.isOnlineMode()) {
			if (partnerInfo != null && !AppHelper.isEmpty(partnerInfo.getCoverUrl())) {
				picView.setImageBitmap(null);
				ImageLoaderHelper.displayRoundedDefault(partnerInfo.getCoverUrl(), picView);
			} else {
				String picUrl = "drawable://" + R.drawable.face;
				ImageLoaderHelper.displayRoundedDefault(picUrl, picView);
			}
		}
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	private OnClickListener inviteClickListener = new InviteClickListener(this);
	private OnClickListener rootClickListener = new ActionClickListener(this);
	private OnClickListener controlClickListener = new PlayControlClickListener(this);

	private void initViews() {
		realZoneLayout = (RelativeLayout) findViewById(R.id.vn_real_zone);
		maskView = findViewById(R.id.vn_mask);
		operateLayout = (RelativeLayout) findViewById(R.id.vn_music_opreate);
		maskView = findViewById(R.id.vn_mask);

		inviteView = (TextView) findViewById(R.id.vn_invite);
		picView = (ImageView) findViewById(R.id.vn_pic);
		titleView = (TextView) findViewById(R.id.vn_title);
		usernameView = (TextView) findViewById(R.id.vn_username);
		peopleTotalView = (TextView) findViewById(R.id.vn_people_total);
		songTitleView = (TextView) findViewById(R.id.vn_song_title);
		songArtistView = (TextView) findViewById(R.id.vn_song_artist);

		playButton = (ImageButton) findViewById(R.id.vn_play);
		preButton = (ImageButton) findViewById(R.id.vn_pre);
		nextButton = (ImageButton) findViewById(R.id.vn_next);
		jumpButton = (ImageButton) findViewById(R.id.vn_jump);

		playTimeView = (TextView) findViewById(R.id.vn_play_time);
		songTimeView = (TextView) findViewById(R.id.vn_song_time);
		seekBar = (SeekBar) findViewById(R.id.vn_seekbar);

		seekBar.setOnSeekBarChangeListener(seekListener);
		// The range 0..1000 lets updateProgress set progress as per-mille of the duration.
		seekBar.setMax(1000);

		playButton.setOnClickListener(controlClickListener);
		preButton.setOnClickListener(controlClickListener);
		nextButton.setOnClickListener(controlClickListener);
		jumpButton.setOnClickListener(controlClickListener);

		inviteView.setOnClickListener(inviteClickListener);
		setOnClickListener(rootClickListener);

		updatePlayIcon();

		initPicViews();

		String defaultUrl = "drawable://" + R.drawable.face;
		ImageLoaderHelper.displayRoundedDefault(defaultUrl, picView);

		// A current user with sex 1 gets the man selector and any other value the woman selector.
		// With no current user, the background stays as laid out.
		if (CurrentSession.getInstance().getCurrentUser() != null) {
			if (CurrentSession.getInstance().getCurrentUser().getSex() == 1) {
				inviteView.setBackgroundResource(R.drawable.sel_vn_text_man);
			} else {
				inviteView.setBackgroundResource(R.drawable.sel_vn_text_woman);
			}
		}
	}

	private void initPicViews() {
		// Sized from picIds, so slot i matches the i-th id.
		picViews = new ImageView[picIds.length];
		for (int i = 0; i < picViews.length; i++) {
			picViews[i] = (ImageView) findViewById(picIds[i]);
		}
	}

	/**
	 * 更新进度条/时间信息
	 */
	final void updateProgress() {
		try {
			long position = MusicUtils.getCurrentPosition();
			long duration = MusicUtils.getDuration();
			// A negative position is clamped to 0, and a duration of 0 or less becomes 1 so the
			// division cannot divide by zero. The product is computed in long before dividing:
			// position 45000 with duration 180000 gives 1000*45000/180000 = 250, a quarter of the
			// bar.
			if (position < 0) {
				position = 0;
			}
			if (duration <= 0) {
				duration = 1;
			}

			seekBar.setProgress((int) (1000 * position / duration));

			playTimeView.setText(formatTime(position));
			songTimeView.setText(formatTime(duration));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过消息定时更新进度条
	 */
	final void scheduleProgressUpdate() {
		// Removing pending ticks before sending keeps at most one tick queued, so repeated calls
		// don't stack.
		Message msg = handler.obtainMessage(100);
		handler.removeMessages(100);
		handler.sendMessageDelayed(msg, 200);
	}

	final void openNativeSongs() {
		Context context = getContext();
		// Only a BaseActivity2 host can open the list; any other context, or null, does nothing.
		if (context != null && context instanceof BaseActivity2) {
			((BaseActivity2) context).startActivityWithAnim(NewNativeSongsActivity.class);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Icons are loaded on each attach because onDetachedFromWindow recycles them and sets them
		// to null.
		if (playIcon == null) {
			playIcon = DrawableUtils.loadDrawable(R.drawable.icon_vn_play);
		}
		if (pauseIcon == null) {
			pauseIcon = DrawableUtils.loadDrawable(R.drawable.icon_vn_pause);
		}
		updatePlayIcon();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DrawableUtils.recycle(pauseIcon);
		DrawableUtils.recycle(playIcon);
		// Nulling after recycle makes the next attach load fresh bitmaps instead of reusing
		// recycled ones.
		pauseIcon = null;
		playIcon = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews looks up children from the inflated XML, so it has to run here and not in a
		// constructor.
		initViews();
	}

	/** 显示动画 */
	private void showAnimation() {
		// 图片(覆盖)
		ValueAnimator picAlphaAnim = ValueAnimator.ofFloat(0f, 1f);
		// All heights are read at call time, so the panel must already be laid out for the slide
		// distances to be non-zero.
		picAlphaAnim.addUpdateListener(new CoverAlphaListener(this));
		picAlphaAnim.setDuration(500);

		// 操作界面(透明滑动)
		ValueAnimator slide = ValueAnimator.ofFloat(-operateLayout.getHeight(), slideMarginTop);
		slide.addUpdateListener(new LyricsYListener(this));
		slide.setDuration(400);

		ValueAnimator lyricsAlphaAnim = ValueAnimator.ofFloat(0f, 1f);
		lyricsAlphaAnim.addUpdateListener(new LyricsAlphaListener(this));
		lyricsAlphaAnim.setDuration(400);

		// inviteBtn(滑动上去; 透明动画)
		inviteView.setAlpha(0);
		// The invite moves down by its own height: with operate height 600 and invite height 80,
		// it goes from 520 to 600. Its alpha is set to 0 first so it stays hidden through the 350
		// ms delay; with 150 ms duration it ends at 500 ms, together with the cover fade.
		ValueAnimator buttonVAnim = ValueAnimator.ofFloat(operateLayout.getHeight() - inviteView.getHeight(), operateLayout.getHeight());
		buttonVAnim.addUpdateListener(new PanelYListener(this));
		buttonVAnim.setStartDelay(350);
		buttonVAnim.setDuration(150);

		ValueAnimator buttonAlphaAnim = ValueAnimator.ofFloat(0f, 1f);
		buttonAlphaAnim.addUpdateListener(new PanelAlphaListener(this));
		buttonAlphaAnim.setDuration(150);
		buttonAlphaAnim.setStartDelay(350);

		// Group
		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(new DecelerateInterpolator());
		// All five animators start together in one set, which applies the decelerate interpolator
		// to each.
		set.play(picAlphaAnim).with(slide).with(buttonVAnim).with(lyricsAlphaAnim).with(buttonAlphaAnim);
		set.start();
	}

	/** 隐藏动画 */
	private void hideAnimation() {
		ValueAnimator picAnim = ValueAnimator.ofFloat(1f, 0f);
		picAnim.addUpdateListener(new CoverAlphaUpdateListener(this));
		picAnim.setDuration(500);

		// 信息遮罩(透明滑动)
		float startY = slideMarginTop;
		// The panel slides from slideMarginTop to minus the cover zone height, which takes it
		// fully above the top edge.
		float finalY = -realZoneLayout.getHeight();
		ValueAnimator slide = ValueAnimator.ofFloat(startY, finalY);
		slide.addUpdateListener(new HiddenPanelYListener(this));
		slide.setDuration(400);

		ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
		alphaAnim.addUpdateListener(new HiddenPanelAlphaListener(this));
		alphaAnim.setDuration(400);

		AnimatorSet set = new AnimatorSet();
		// PanelHideAnimatorListener receives the set's lifecycle events.
		set.addListener(new PanelHideAnimatorListener(this));
		set.setInterpolator(new DecelerateInterpolator());
		set.play(picAnim).with(slide).with(alphaAnim);
		set.start();
	}

	public void show() {
		setVisibility(View.VISIBLE);
		// The progress tick starts before the entrance animation.
		startProgressUpdate();
		queryPics();
		showAnimation();
	}

	/**
	 * 注册广播
	 */
	public void registerReceiver(Context context) {
		IntentFilter f = new IntentFilter();
		f.addAction("com.android.music.playstatechanged");
		f.addAction("com.android.music.metachanged");
		f.addAction("com.android.music.repeat_current_play_end");
		f.addAction("action_listening_other_song");
		// Registers for two standard music-player actions plus the repeat-end and partner-song
		// actions.
		context.registerReceiver(receiver, f);
		Log.i("xx", "registerBR");
	}

	public void hide() {
		hideAnimation();
		cancelProgressUpdate();
	}

	public void unregisterReceiver(Context context) {
		// Must follow a registerReceiver on the same context, since Android throws if the receiver
		// isn't registered.
		context.unregisterReceiver(receiver);
		Log.i("xx", "unregisterBR");
	}

	/**
	 * 该歌曲有多少人在听
	 */
	public void queryPics() {
		// A null partnerInfo changes nothing. An empty title clears the avatars and hides a zero
		// count. With no network, a zero count is hidden but the avatars are left as they were.
		// Otherwise SongDataLoader runs on an IO thread and CountUpdateListener applies its result
		// on the main thread.
		Log.i("qc", "query " + partnerInfo);
		if (partnerInfo != null) {
			if (AppHelper.isEmpty(partnerInfo.getTitle())) {
				showPics((PagedTimeline) null);
				peopleTotalView.setText(getResources().getString(R.string.title_songdetail_they_listen, Integer.valueOf(0)));
				peopleTotalView.setVisibility(View.INVISIBLE);
			} else {
				if (!NetUtils.hasNetwork(SnowManApp.getInstance())) {
					peopleTotalView.setText(getResources().getString(R.string.title_songdetail_they_listen, Integer.valueOf(0)));
					peopleTotalView.setVisibility(View.INVISIBLE);
				} else {
					Observable.create()
						.fromCallableOnIo(new SongDataLoader(this))
						.doOnNextOnMain(new CountUpdateListener(this))
						.subscribe();
				}
			}
		}
	}

	/** 设置事件回调 */
	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}
}
