/*
 * Older two-tab main screen that switches between a local songs panel and a square panel, with a
 * title bar whose text and user picture follow the chosen tab and the session. onCreate sets the
 * layout, then calls registerMusicStateReceiver. That method binds the tab views, calls
 * registerConnectivityReceiver to inflate the title bar, shows the song tab and looks up both
 * fragments. Tab clicks go to OldMainTabClickListener and picture clicks go to
 * OldMainUserPicListener. onResume loads the avatar at once, or once more a second later via
 * DelayedAvatarLoad.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.fragment.NativeSongsFg_old;
import com.obvolin.xuerenmusic.fragment.SquareFg_old;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.umeng.update.UmengUpdateAgent;

public class MainOldActivity extends BaseActivity {
	/**
	 * Package-private so DelayedAvatarLoad can load the avatar into it.
	 */
	ImageView titlePic;
	/**
	 * Read by OldMainTabClickListener to refresh the square on a repeat click; null if the layout
	 * holds no such fragment.
	 */
	SquareFg_old squareFragment;
	private TextView titleText;
	private RelativeLayout tagSongLayout;
	private RelativeLayout tagSquareLayout;
	private RelativeLayout songLayout;
	private RelativeLayout squareLayout;
	private ImageView tagSongIcon;
	private ImageView tagSquareIcon;
	private NativeSongsFg_old songFragment;
	/**
	 * True while the song panel is shown; lets OldMainTabClickListener tell a tab switch from a
	 * repeat click on the square tab.
	 */
	boolean songTabSelected = true;
	/**
	 * Shows one panel and hides the other, sets the title text and both icon selections to match,
	 * and records the choice.
	 */
	void showTab(boolean showSong) {
		squareLayout.setVisibility(showSong ? View.GONE : View.VISIBLE);
		songLayout.setVisibility(showSong ? View.VISIBLE : View.GONE);
		titleText.setText(showSong ? R.string.mysongs : R.string.square);
		tagSongIcon.setSelected(showSong);
		tagSquareIcon.setSelected(!showSong);
		songTabSelected = showSong;
	}

	private void registerMusicStateReceiver() {
		tagSongLayout = (RelativeLayout) findViewById(R.id.main_tag_song);
		tagSquareLayout = (RelativeLayout) findViewById(R.id.main_tag_square);
		songLayout = (RelativeLayout) findViewById(R.id.main_song);
		squareLayout = (RelativeLayout) findViewById(R.id.main_square);
		tagSongLayout.setOnClickListener(tabClickListener);
		tagSquareLayout.setOnClickListener(tabClickListener);
		tagSongIcon = (ImageView) findViewById(R.id.main_tag_song_iv);
		tagSquareIcon = (ImageView) findViewById(R.id.main_tag_square_iv);
		registerConnectivityReceiver();

		// Must follow registerConnectivityReceiver, because showTab writes to titleText, which
		// that call assigns.
		showTab(true);
		songFragment = (NativeSongsFg_old) getFragmentManager().findFragmentById(R.id.main_fg_song);
		squareFragment = (SquareFg_old) getFragmentManager().findFragmentById(R.id.main_fg_square);
	}

	@Override
	protected void onNetworkState(boolean connected) {
		if (connected) {
			registerWeixinReceiver();
		} else {
			showHint(R.string.network_unavailable);
		}

	}
	/**
	 * Any delivered intent reloads the song list, but only if the song fragment was found.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (songFragment != null) {
			songFragment.refreshList();
		}
	}

	@Override
	protected void registerConnectivityReceiver() {
		// Builds the title bar that showTab and onResume rely on; the title starts as the song
		// tab's text.
		View titleView = inflateContentView(R.layout.title_main);
		titleText = (TextView) titleView.findViewById(R.id.main_title_text);
		titleText.setText(R.string.mysongs);
		titlePic = (ImageView) titleView.findViewById(R.id.main_title_pic);
		titlePic.setOnClickListener(userPicClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_old);
		registerMusicStateReceiver();
		UmengUpdateAgent.update(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sends the whole task to the background instead of finishing, so this screen
			// stays alive.
			moveTaskToBack(true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CurrentSession session = CurrentSession.getInstance();
		
		// With no user yet, the avatar load is retried once, one second later, by posting on a tab
		// view.
		if (session.getCurrentUser() != null) {
			ImageLoaderHelper.displayModelImage(session.getCurrentUser(), titlePic);
		}else {
			tagSongLayout.postDelayed(new DelayedAvatarLoad(this, session), 1000);
		}
	}
	
	private View.OnClickListener tabClickListener = new OldMainTabClickListener(this);
	private View.OnClickListener userPicClickListener = new OldMainUserPicListener(this);
}
