/*
 * Shows the song that is now playing. It has three swipeable pages, a comment input bar and a
 * plugin fragment for listening users, and the middle page holds the player fragment with
 * comments. loadCurrentSong reads the track from MusicUtils, then looks the song up either by id
 * through SongLoader on an IO thread or by title and artist through AppHelper, with SongCallback
 * and SongDetailCallback as the callbacks. updateSongViews pushes songInfo to the player fragment,
 * the plugin and the album art. The isReady flag is set on the first window focus, and until then
 * updateSongViews and onHandleIntent do nothing. buildSongMessage builds a comment and
 * sendSongMessage sends it through CommentLoader.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.ListeningUserPluginFg;
import com.obvolin.xuerenmusic.fragment.SongDetailFragment;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.FragmentLayout;
import com.obvolin.xuerenmusic.view.MusicViewPager;

import java.util.ArrayList;
import java.util.List;

public class SongDetailActivity extends BaseActivity2 {
	private int pageLayouts[];
	List pageViews;

	MusicViewPager viewPager;

	private SongPagerAdapter pagerAdapter;

	SongDetailFragment playerFragment;
	boolean isReady;
	private ListeningUserPluginFg listeningPlugin;
	private int displayHeight = 0;
	int fragmentHeight = 0;

	SongInfo songInfo;
	EditText messageEdit;
	private Button sendButton;
	private ImageView sendAvatar;
	private View mainView;
	private RelativeLayout mainLayout;
	private View.OnLayoutChangeListener layoutChangeListener;
	private int mainHeight;
	int initialY;
	private Action pageChangeListener;
	private android.view.View.OnClickListener editClickListener;
	private ImageButton backButton;
	ImageView albumArt;

	public SongDetailActivity() {
		// These are the three page layouts; index 1 is the middle page, which holds the player
		// fragment.
		pageLayouts = (new int[] { R.layout.fragmentlayout1, R.layout.fragmentlayout2, R.layout.fragmentlayout3 });
		pageViews = new ArrayList();
		isReady = false;
		layoutChangeListener = new SongDetailLayoutChangeListener(this);
		pageChangeListener = new CommentSubmitAction(this);
		editClickListener = new ToggleInputClickListener(this);
	}

	void sendSongMessage(String msg) {
		Observable.create().fromCallableOnIo(new CommentLoader(this, msg))
				.doOnNextOnMain(new CommentLoadCallback(this)).subscribe();
	}

	CommentInfo buildSongMessage(String msg) {
		UserInfo2 user = CurrentSession.getInstance().getCurrentUser();
		if (user == null) {
			return null;
		}

		CommentInfo commentInfo = new CommentInfo();
		commentInfo.setUserAvatarUrl(user.getAvatarUrl());
		commentInfo.setUserNickName(user.getNickname());
		commentInfo.setUserId(user.getSnowUid());
		commentInfo.setComment(msg);
		commentInfo.setUserSex(user.getSex());
		commentInfo.setBirthday(user.getBirthday());
		commentInfo.setCreateTime(System.currentTimeMillis() / 1000L);

		// The time point is the playback position in whole seconds; for example, 83500 ms gives
		// 83.
		commentInfo.setTimePoint((int) (MusicUtils.getCurrentPosition() / 1000L));

		return commentInfo;
	}

	private void loadSongById(int songId) {
		Observable.create().fromCallableOnIo(new SongLoader(this, songId))
				.doOnNextOnMain(new SongCallback(this)).subscribe();
	}

	private void initMainView() {
		mainView = findViewById(R.id.as_main);
		displayHeight = getWindowManager().getDefaultDisplay().getHeight();
		// This is one third of the display height; for example, 1920 gives 640.
		fragmentHeight = displayHeight / 3;
	}

	private void registerConnectivityReceiver() {
		// The header and input bar views are found first. The pages must be built before the
		// adapter is set, and the paging lock is checked last, once viewPager exists.
		registerMusicActionReceiver();
		registerWeixinReceiver();
		albumArt = (ImageView) findViewById(R.id.asd_iv);
		viewPager = (MusicViewPager) findViewById(R.id.as_viewpager);

		registerMusicStateReceiver();
		pagerAdapter = new SongPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count, so all three pages stay alive while swiping.
		viewPager.setOffscreenPageLimit(pageViews.size());
		viewPager.setOnPageChangeListener(pagerAdapter);
		// The pager opens on the middle page.
		viewPager.setCurrentItem(1);
		mainLayout = (RelativeLayout) findViewById(R.id.as_main);
		registerKillProcessReceiver();
	}

	private void registerMusicActionReceiver() {
		backButton = (ImageButton) findViewById(R.id.tsd_back);
		backButton.setOnClickListener(new RefreshClickListener(this));
		listeningPlugin = (ListeningUserPluginFg) getFragmentManager().findFragmentById(R.id.tsd_plugin);
	}

	private void registerWeixinReceiver() {
		sendAvatar = (ImageView) findViewById(R.id.asd_send_avatar);
		sendButton = (Button) findViewById(R.id.asd_send_send);
		messageEdit = (EditText) findViewById(R.id.asd_send_edit);
		messageEdit.setOnClickListener(editClickListener);
		ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), sendAvatar);
		sendButton.setOnClickListener(new SendCommentClickListener(this));
	}

	private void registerMusicStateReceiver() {
		LayoutInflater factory = getLayoutInflater();
		for (int i = 0; i < 3; i++) {
			FragmentLayout v = (FragmentLayout) factory.inflate(pageLayouts[i], null);
			if (v != null) {
				SongDetailFragment f = new SongDetailFragment();
				// Only the middle page gets comments enabled.
				f.setCommentEnabled(i == 1);
				v.setFragment(f, i);
				pageViews.add(v);
			}
		}

		playerFragment = (SongDetailFragment) ((FragmentLayout) pageViews.get(1)).getFragment();
		// The middle page's fragment receives the CommentSubmitAction listener.
		playerFragment.setListener(pageChangeListener);

	}

	/**
	 * This only disables paging when the repeat mode is 1. Paging is re-enabled in onHandleIntent.
	 */
	private void registerKillProcessReceiver() {
		// This runs during setup and on every visibility change, and it only ever turns paging
		// off.
		if (MusicUtils.getRepeatMode() == 1 && viewPager != null) {
			viewPager.setScrollState(false);
		}
	}

	final void loginSilently() {
		// Closes the page with a push-down exit animation and no enter animation; the back key
		// also comes here.
		finish();
		overridePendingTransition(0, R.anim.anim_activity_push_down);
	}

	final void loadCurrentSong() {
		String artist = MusicUtils.getCurrentArtist();
		String title = MusicUtils.getCurrentTrack();
		Log.i("kj", "title " + title + "   , artist " + artist);
		// When neither artist nor title is known yet, DeferredRefreshRunnable is posted to run 200
		// ms later.
		if (AppHelper.isEmpty(artist) && AppHelper.isEmpty(title)) {
			(new Handler()).postDelayed(new DeferredRefreshRunnable(this), 200L);
		} else {
			try {
				if (songInfo != null) {
					// TextUtils.equals treats two nulls as equal, so an unchanged song is only
					// logged and not loaded again.
					if (TextUtils.equals(songInfo.getArtist(), artist) && TextUtils.equals(songInfo.getTitle(), title)) {
						LogHelper.logMessage("yyy", songInfo.toString());
					} else {
						int songId = MusicUtils.getCurrentSongId();
						// A positive id loads the song by id; otherwise it is looked up by title
						// and artist.
						if (songId > 0) {
							loadSongById(songId);
						} else {
							AppHelper.fetchSongInfo(title, artist, new SongDetailCallback(this));
						}
					}
				} else {
					int songId = MusicUtils.getCurrentSongId();
					if (songId > 0) {
						loadSongById(songId);
					} else {
						AppHelper.fetchSongInfo(title, artist, new SongDetailCallback(this));
					}
				}

			} catch (Exception e) {
				LogHelper.logMessage("yyy", e.toString());
				e.printStackTrace();
			}

		}
	}

	final void updateSongViews() {
		// Before the first window focus, or while no song is known, this does nothing.
		if (isReady && songInfo != null) {
			Log.i("kj", "setSongInfoToView " + songInfo);
			if (playerFragment != null) {
				playerFragment.setSong(songInfo);
				listeningPlugin.setSong(songInfo);
				if (albumArt != null) {
					ImageLoaderHelper.displayThumbnail(songInfo.getCoverUrl(), albumArt);
				}
			}
		}
	}

	final boolean isLayoutChanged() {
		boolean flag = false;
		if (mainLayout != null) {
			Log.i("mn", (new StringBuilder(String.valueOf(messageEdit.getY()))).append(", ").append(initialY)
					.toString());
			// The height is compared with the one recorded at the first window focus; before that
			// focus, mainHeight is 0.
			if (mainHeight != mainLayout.getHeight()) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		Log.i("kj", intent.getAction());
		// Broadcasts that arrive before the first window focus are ignored.
		if (isReady) {
			if (viewPager != null) {
				// On every handled broadcast, paging is locked in repeat mode 1 and unlocked for
				// any other mode.
				viewPager.setScrollState(MusicUtils.getRepeatMode() != 1);
			}
			// The repeat-end action only resumes the barrage. Every other action goes to the
			// fragment, and a metadata change also reloads the song.
			if ("com.android.music.repeat_current_play_end".equals(intent.getAction())) {
				if (playerFragment != null) {
					playerFragment.resumeBarrage();
				}
			} else {
				if (playerFragment != null) {
					playerFragment.onMusicStateChanged(intent);
				}
				if ("com.android.music.metachanged".equals(intent.getAction())) {
					loadCurrentSong();
				}
			}
		}

	}

	@Override
	protected void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		// Each visibility change rechecks the playing song and the paging lock.
		loadCurrentSong();
		registerKillProcessReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_songdetail);
		initMainView();
		registerConnectivityReceiver();
		setGuideIds(R.id.as_main, R.drawable.guide1, R.drawable.guide2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			loginSilently();
			// super is not called for the back key, so closing always goes through loginSilently
			// and its animation.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainView.addOnLayoutChangeListener(layoutChangeListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		LogHelper.logMessage("sda", mainLayout.getHeight() + "");
		// Layout sizes are known once the window has focus. The first focus records the layout
		// height and the input bar position as the baseline for isLayoutChanged, then shows any
		// song already loaded.
		if (!isReady) {
			isReady = true;
			mainHeight = mainLayout.getHeight();
			initialY = (int) messageEdit.getY();
			updateSongViews();
		}
	}

}
