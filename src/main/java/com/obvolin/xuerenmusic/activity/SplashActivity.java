/*
 * Start-up screen that restores a saved login and routes to the next screen. onCreate reads the
 * stored login type: type 1 loads account and token, type 2 loads a Weixin unionid. It then
 * registers for the native song query broadcast, starts or skips that query, and logs in with the
 * account, with Weixin, or goes straight to NewUserActivity. The dataReady and configReady flags
 * are a gate: registerMusicActionReceiver leaves the screen only once both are set, choosing the
 * main screen when isRegistered is set and NewUserActivity otherwise.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.ChatSetup;
import com.obvolin.xuerenmusic.util.PrefsHelper;

public class SplashActivity extends BaseActivity2 {

	/**
	 * Set when the native song cursor already exists at start-up; otherwise it stays false until
	 * set elsewhere.
	 */
	boolean dataReady = false;

	boolean configReady = false;

	boolean isRegistered = false;

	boolean audioFinished = false;

	private String loginUser;

	private String loginToken;

	private String guestId;

	private int loginType;

	private SplashHandler loginHandler;

	/**
	 * Both listeners are built with this activity and created at field initialisation, before
	 * onCreate runs.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(
			this);

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver songQueryReceiver = new NativeSongReceiver(this);

	/**
	 * 801 shows the password error toast and 805 the unknown user toast; any other code shows
	 * nothing.
	 */
	void showLoginError(int code) {
		switch (code) {
		case 801:
			Toast.makeText(this, R.string.pwd_error, Toast.LENGTH_SHORT).show();
			break;
		case 805:
			Toast.makeText(this, R.string.user_unknow, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loginHandler = new SplashHandler(this);

		// A loginType other than 1 or 2 leaves user, token and guest id all null, which leads to
		// the new-user branch below.
		loginType = CurrentSession.getInstance().loadVersion(this);
		if (loginType == 1) {
			loginUser = CurrentSession.getInstance().loadAccount(this);
			loginToken = CurrentSession.getInstance().loadToken(this);
		} else if (loginType == 2) {
			guestId = PrefsHelper.getWeixinUnionid(this);
		}

		// The receiver is registered before any branch can finish the activity, so the unregister
		// in onDestroy has a registered receiver to remove.
		registerConnectivityReceiver();

		// A null cursor means the native songs have not been queried yet, so the query starts and
		// dataReady waits; an existing cursor marks the data ready at once.
		if (MusicLibrary.getInstance().getCursor() == null) {
			MusicLibrary.getInstance().queryNativeSongs();
		} else {
			dataReady = true;
		}

		ChatHandler.getInstance().register();

		TalkServiceConnector.ensureInstance();

		// Account login needs both user and token; otherwise a non-empty guest id tries Weixin
		// login, and with neither the user is sent to NewUserActivity.
		if (loginToken != null && loginUser != null) {
			AppHelper.startLogin(loginUser, loginToken, loginHandler);
		} else if (!AppHelper.isEmpty(guestId)) {
			AppHelper.startWeixinLogin(guestId, loginHandler);
		} else {
			startActivityWithAnim(NewUserActivity.class);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(songQueryReceiver);
		super.onDestroy();
	}

	// ------------------------------------------------------------
	// utils
	// ------------------------------------------------------------

	final boolean initIcons() {
		return ChatSetup.init();
	}

	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("query_native_song_complete");

		registerReceiver(songQueryReceiver, filter);
	}

	final void registerMusicActionReceiver() {
		// Does nothing until both flags are true, so it can be called after each one is set and
		// moves on only on the second.
		if (configReady && dataReady) {
			if (isRegistered) {
				startActivityWithAnim(NewMainActivity.class);
				finish();
			} else {
				startActivityWithAnim(NewUserActivity.class);
				finish();
			}
		}
	}
}
