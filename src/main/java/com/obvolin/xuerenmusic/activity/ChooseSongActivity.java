/*
 * Lets the user pick a song and send it, choosing from the local library list, the saved search
 * history or online search results. onCreate binds views, reads the intent extras and fills
 * songList, which songAdapter displays, through refreshSongList. It then registers
 * chooseSongReceiver, which stays registered until onDestroy. Background work uses one pattern
 * throughout: a loader runs on an IO thread and its callback runs on the main thread once
 * subscribe starts the chain. The inSearchMode and historyMode flags select the mode, and
 * selectedIndex marks the chosen row. sendSelectedSong ends the flow by requesting the same song
 * with selectedUser, or by starting the avatar load for an invite.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.DragRefreshListView;
import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

import java.util.ArrayList;
import java.util.List;

public class ChooseSongActivity extends BaseActivity2 {
	private RelativeLayout songLayout;
	private Button cancelButton;
	Button sureButton;
	DragRefreshListView songListView;
	ChooseSongAdapter songAdapter;
	/**
	 * Holds SongInfo objects, because addLocalSong and trackSelectedSource cast every entry. The
	 * same list backs songAdapter, so callAdapter notification must follow each change.
	 */
	List songList = new ArrayList();
	/**
	 * -1 means no row is chosen. Each mode switch resets it to -1. Outside search mode it must be
	 * a valid row before trackSelectedSource reads songList.get(selectedIndex).
	 */
	int selectedIndex = -1;
	UserInfo2 selectedUser;
	String fromSource;
	private boolean inviteWeixin;
	String searchKeyword;
	/**
	 * Starts at Long.MAX_VALUE, which registerWeixinReceiver sets before each new search.
	 */
	long searchMinTime;
	long searchMaxTime;
	int searchHistoryItemHeight;
	int searchSongsItemHeight;
	ProgressBar progressBar;
	private TextView emptyRemindView;
	RelativeLayout emptyLayout;
	private String songTitle;
	private String songArtist;
	private String songUrl;
	private boolean searchActive = false;
	/**
	 * Together with historyMode this gives three modes: both false means the library list, both
	 * true means the history list, and true here with historyMode false means search results.
	 */
	boolean inSearchMode = false;
	boolean historyMode = false;
	List historyList = new ArrayList();
	EditText searchInput;
	private TextView cancelSearchView;
	private ImageButton clearSearchButton;
	/**
	 * Reset to -1 together with searchMinTime whenever a new search starts.
	 */
	int pendingIndex;
	/** paging direction sent with each search: -1 pages back from the cursor */
	int searchDirection = -1;
	/** set while the screen is paused; ChooseSongReceiver then skips reloading */
	boolean paused;

	private View.OnClickListener searchCancelListener = new SearchCancelClickListener(
			this);
	private View.OnClickListener searchClickListener = new SearchClickListener(
			this);
	private View.OnClickListener clearSearchListener = new ClearSearchClickListener(
			this);
	private TextWatcher searchInputWatcher = new SearchInputWatcher(this);
	private BroadcastReceiver chooseSongReceiver = new ChooseSongReceiver(this);
	private RefreshScrollCallback scrollCallback = new SongSearchCallback(this);
	private AdapterView.OnItemClickListener itemClickListener = new SongItemClickListener(
			this);
	private View.OnClickListener sureClickListener = new SongPlayClickListener(
			this);

	private View.OnClickListener cancelClickListener = new CancelClickListener(
			this);

	/**
	 * Runs SongInfoLoader for the snow id on an IO thread and hands its result to UserInfoCallback
	 * on the main thread.
	 */
	private void fetchUserBySnowId(String snowId) {
		Observable.create().fromCallableOnIo(new SongInfoLoader(this, snowId))
				.doOnNextOnMain(new UserInfoCallback(this)).subscribe();
	}

	void showToast(int errorResId) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, errorResId, 0).show();
	}

	/**
	 * A null song or an empty URL only shows an error toast. Otherwise the method records
	 * analytics, saves the title to the search history that registerKillProcessReceiver later
	 * reads, and then branches. An invite loads the avatar; any other case requests the same song
	 * with selectedUser, confirms with a toast and closes.
	 */
	void sendSelectedSong(SongInfo selectedSong) {
		if (selectedSong != null
				&& !AppHelper.isEmpty(selectedSong.getSongUrl())) {
			Analytics.trackEvent("Select_Send");
			// Must run before anything changes selectedIndex or songList, because outside search
			// mode it reads the selected row.
			trackSelectedSource();
			PrefsHelper.addSearchHistory(this, selectedSong.getTitle());
			if (this.inviteWeixin) {
				loadSongCover(selectedSong);
			} else {
				ChatHandler.getInstance().requestSameSong(selectedUser,
						selectedSong);
				Analytics.trackEventWithParam("personal_info", "invite",
						fromSource);
				Toast.makeText(this, R.string.remind_requested, 0).show();
				finish();
				// Enter animation 0 means none; the closing screen slides down.
				overridePendingTransition(0,
						R.anim.anim_activity_push_down);
			}

		} else {
			showToast(R.string.request_song_error_no_song);
		}
	}

	void loadSongByIndex(int index) {
		Observable.create().fromCallableOnIo(new SongByIndexLoader(this, index))
				.doOnNextOnMain(new SongSelectCallback(this))
				.subscribe();
	}

	/**
	 * Loads the current session user's avatar, not a song image, using the 150 size from
	 * toSizedUrl. The image and the song both go to InviteImageLoadListener.
	 */
	private void loadSongCover(SongInfo song) {
		final String songUrl = ImageLoaderHelper.toSizedUrl(CurrentSession
				.getInstance().getCurrentUser().getAvatarUrl(), 150);
		ImageLoader.getInstance().loadImage(songUrl,
				new InviteImageLoadListener(this, song));
	}

	/**
	 * The cancel and clear controls and the cursor show only while searching. The empty layout is
	 * hidden in every case.
	 */
	private void setSearchMode(boolean openSearch) {
		cancelSearchView.setVisibility(openSearch ? View.VISIBLE : View.GONE);
		clearSearchButton.setVisibility(openSearch ? View.VISIBLE : View.GONE);
		searchInput.setCursorVisible(openSearch);

		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * With a null intent every extra stays null, so addIntentSong adds nothing. The target user is
	 * fetched only when isInviteWeixin is false.
	 */
	private void initIcons() {
		Intent intent = getIntent();
		if (intent != null) {
			fromSource = intent.getStringExtra("intent_from");
			songTitle = intent.getStringExtra("intent_song_title");
			songArtist = intent.getStringExtra("intent_song_artist");
			songUrl = intent.getStringExtra("intent_song_url");
			inviteWeixin = intent.getBooleanExtra("isInviteWeixin", false);
			if (!inviteWeixin) {
				final String snowId = intent
						.getStringExtra("intent_snowid");
				fetchUserBySnowId(snowId);
			}
		}

	}

	void handleSongSelected(SongInfo selectedSong) {
		Observable.create().fromCallableOnIo(new SongListLoader(this, selectedSong))
				.doOnNextOnMain(
						new ChooseSongResultCallback(this))
				.subscribe();
	}

	/**
	 * When loading is true the spinner shows and the reminder is hidden. When it is false the "no
	 * search song" text shows instead.
	 */
	void showSearchResult(boolean loading) {
		emptyLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		emptyRemindView.setVisibility(loading ? View.GONE : View.VISIBLE);
		emptyRemindView.setText(R.string.no_has_search_song);
	}

	/**
	 * Binds the list, buttons and search widgets and attaches their listeners. It must run before
	 * refreshSongList, which uses songListView, songAdapter and sureButton.
	 */
	private void registerConnectivityReceiver() {
		songLayout = (RelativeLayout) findViewById(R.id.ap_song);
		cancelButton = (Button) findViewById(R.id.ap_song_cancel);
		cancelButton.setOnClickListener(cancelClickListener);
		sureButton = (Button) findViewById(R.id.ap_song_sure);
		sureButton.setOnClickListener(sureClickListener);
		songListView = (DragRefreshListView) findViewById(R.id.ap_song_lv);
		songListView.setScrollEvent(scrollCallback);
		songAdapter = new ChooseSongAdapter(this, this);
		songListView.setAdapter(songAdapter);
		songListView.setOnItemClickListener(itemClickListener);
		songListView.setOnTouchListener(new SearchTouchListener(this));
		searchInput = (EditText) findViewById(R.id.et_search_input);
		clearSearchButton = (ImageButton) findViewById(R.id.ib_clear_search_text);
		cancelSearchView = (TextView) findViewById(R.id.tv_cancel_search);
		searchInput.setOnClickListener(searchClickListener);
		searchInput.addTextChangedListener(searchInputWatcher);
		clearSearchButton.setOnClickListener(clearSearchListener);
		cancelSearchView.setOnClickListener(searchCancelListener);
		songLayout.setOnTouchListener(new ConsumeTouchListener(this));
	}

	/**
	 * Binds the empty-state views used by refreshSongList and showSearchResult, so onCreate calls
	 * it before the first refresh.
	 */
	private void registerMusicActionReceiver() {
		emptyLayout = (RelativeLayout) findViewById(R.id.default_empty_layout);
		emptyRemindView = (TextView) findViewById(R.id.tv_empty_remind);
		progressBar = (ProgressBar) findViewById(R.id.net_pb);
	}

	/**
	 * Clears the paging cursor so the next search does not continue from a previous one.
	 */
	private void registerWeixinReceiver() {
		pendingIndex = -1;
		searchMinTime = Long.MAX_VALUE;
	}

	/**
	 * Leaves search: clears both flags and the selection, hides the search controls, rebuilds the
	 * library list, empties the input and keyword, and hides the keyboard.
	 */
	final void registerMusicStateReceiver() {
		inSearchMode = false;
		historyMode = false;
		selectedIndex = -1;
		setSearchMode(inSearchMode);
		refreshSongList();
		searchInput.setText("");
		searchKeyword = null;
		AppHelper.hideKeyboard(searchInput);
	}

	/**
	 * Enters history mode. clear empties the old list object before historyList is replaced with
	 * the titles saved by PrefsHelper, and the adapter is notified of the new data.
	 */
	final void registerKillProcessReceiver() {
		inSearchMode = true;
		historyMode = true;
		selectedIndex = -1;
		historyList.clear();
		historyList = PrefsHelper.getSearchHistory(this);
		setSearchMode(inSearchMode);
		songAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs SearchSongLoader on an IO thread and hands its result to SearchResultCallback on the
	 * main thread.
	 */
	final void loginSilently() {
		Observable.create().fromCallableOnIo(new SearchSongLoader(this))
				.doOnNextOnMain(new SearchResultCallback(this))
				.subscribe();
	}

	/**
	 * Switches to result mode, resets the cursor and empties the list so old rows vanish, then
	 * shows the spinner until results arrive.
	 */
	final void startSearch() {
		inSearchMode = true;
		historyMode = false;
		clearSearchButton.setVisibility(View.VISIBLE);
		registerWeixinReceiver();
		songList.clear();
		songAdapter.notifyDataSetChanged();
		showSearchResult(true);
	}

	/**
	 * Puts the playing song on top with sort index 1. Outside online mode it is found by title
	 * and artist in the list. In online mode it is taken from the current user.
	 */
	private void addLocalSong() {
		// The break is required. Inserting at 0 shifts the matched song to index i+1, so the loop
		// would meet it again on every pass and never end. The match also stays at its old
		// position, so the song appears twice.
		if (!MusicUtils.isOnlineMode()) {
			for (int i = 0; i < songList.size(); i++) {
				SongInfo localSong = (SongInfo) songList.get(i);
				if (localSong.getTitle()
						.equals(MusicUtils.getCurrentTrack())
						&& localSong.getArtist().equals(
								MusicUtils.getCurrentArtist())) {
					localSong.setSortIndex(1);
					songList.add(0, localSong);
					break;
				}
			}
		} else {
			// Nothing is added when there is no current user or that user has no current song.
			UserInfo2 me = ContactPager.getInstance()
					.getCurrentUser();
			if (me != null && me.getCurrentSong() != null) {
				me.getCurrentSong().setSortIndex(1);
				songList.add(0, me.getCurrentSong());
			}
		}
	}

	/**
	 * Needs a non-empty title and artist. The URL may be empty, in which case sendSelectedSong
	 * later rejects the row.
	 */
	private void addIntentSong() {
		if (!AppHelper.isEmpty(songTitle) && !AppHelper.isEmpty(songArtist)) {
			SongInfo intentSong = new SongInfo();
			intentSong.setSortIndex(2);
			intentSong.setTitle(songTitle);
			intentSong.setArtist(songArtist);
			intentSong.setSongUrl(songUrl);
			songList.add(0, intentSong);
		}
	}

	/**
	 * Builds the list in this order: named songs, then unnamed songs, then the playing song put on
	 * top, then the intent song put on top of that. For example, with both extras present and
	 * music playing, row 0 is the intent song (sort index 2) and row 1 is the playing song (sort
	 * index 1). An empty result shows the reminder and disables the send button.
	 */
	final void refreshSongList() {
		songList.clear();
		songList.addAll(MusicLibrary.getInstance()
				.getNamedSongs());
		songList.addAll(MusicLibrary.getInstance()
				.getUnnamedSongs());
		if (MusicUtils.isPlaying()) {
			addLocalSong();
		}
		addIntentSong();

		// Scrolls back to the first row so the songs put on top are visible.
		songListView.setSelection(0);

		if (songList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyRemindView.setText(R.string.choose_song_empty_remind);
			sureButton.setEnabled(false);
		} else {
			sureButton.setEnabled(true);
			emptyLayout.setVisibility(View.GONE);
		}

		songAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps the selected row's sort index to an event. addLocalSong sets 1 and addIntentSong sets
	 * 2, and any value other than 0, 1 or 2 logs no event. In search mode the row is not read at
	 * all.
	 */
	private void trackSelectedSource() {
		if (!inSearchMode) {
			SongInfo songInfo = (SongInfo) songList.get(selectedIndex);
			final int from = songInfo.getSortIndex();
			Log.i("fr", "from=" + from);
			switch (from) {
			case 0:
				Analytics.trackEvent("Select_NativeMusicCard");
				break;
			case 1:
				Analytics.trackEvent("Select_MyListenMusicCard");
				break;
			case 2:
				Analytics.trackEvent("Select_YouListenMusicCard");
				break;
			default:
				break;
			}
		} else {
			Log.i("fr", "online music card...");
			Analytics.trackEvent("Select_OnlineMusicCard");
		}
	}

	/**
	 * The receiver is unregistered in onDestroy, so the two calls must stay paired.
	 */
	private void registerSearchReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("br_query_song_tag_color");
		intentFilter.addAction("br_query_song_tag_color_complete");
		intentFilter.addAction("query_native_song_complete");
		registerReceiver(this.chooseSongReceiver, intentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_song);
		// Sets the paging cursor before any search can run.
		registerWeixinReceiver();
		registerConnectivityReceiver();
		registerMusicActionReceiver();
		// getDimension returns pixels as a float, and the cast truncates it.
		searchHistoryItemHeight = (int) getResources().getDimension(
				R.dimen.search_history_item_height);
		searchSongsItemHeight = (int) getResources().getDimension(
				R.dimen.search_songs_item_height);
		initIcons();
		refreshSongList();
		registerSearchReceiver();
		Analytics.trackEvent("Select_PV");
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(this.chooseSongReceiver);
		super.onDestroy();
	}

	/**
	 * Back closes the screen with the same slide-down used after sending and consumes the key.
	 * Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,
					R.anim.anim_activity_push_down);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
