/*
 * Base activity that each screen extends to share app registration, playback-service binding,
 * broadcast handling and title-bar views. onCreate pushes the screen onto the app's stack, binds
 * the playback service and registers the kill-process, chat and Weixin receivers. onDestroy undoes
 * each of these steps. onStart and onStop register the connectivity and music-state receivers only
 * while the screen is visible, and they keep the app-wide count of started screens. When that
 * count falls to zero, onStop cancels an active talk and stops the start-up music. Subclasses hook
 * in by overriding the empty protected methods and by calling setGuideIds.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.util.ServiceToken;
import com.obvolin.xuerenmusic.view.GuideLayout;
import com.obvolin.xuerenmusic.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity2 extends Activity {
	public static String TAG = "SnowMan";

	/**
	 * Bound in bindViews and null when the current layout has no such view, so callers must check
	 * for null.
	 */
	public ImageView playViewImage;
	public ImageView remindImage;
	public ImageView remindPointImage;

	/**
	 * Loaded once in initIcons and recycled in onDestroy, so they must not be used after the
	 * screen is destroyed.
	 */
	BitmapDrawable playIcon;
	BitmapDrawable pauseIcon;

	ConnectivityManager connectivityManager;

	SongInfo currentSong;

	com.e.a.a_2 dialog;
	/** the playback service, set while it is bound */
	com.e.playback.LoadingDialog remoteService;
	/**
	 * Token returned by MusicUtils.bindToService in onCreate, and the only handle onDestroy has
	 * for unbinding.
	 */
	private ServiceToken serviceHandle;
	/**
	 * Every entry is added as an action to the filter that registerMusicActionReceiver builds for
	 * musicActionReceiver.
	 */
	private String[] broadcastActions = { "br_receive_talk",
			"br_requested_fail", "br_accept_request", "br_reject_receive_talk",
			"br_reject_request_talk", "br_new_msg", "br_user_state_change",
			"br_exit_talk_status", "br_listen_song_when_talking",
			"br_accept_song_when_talking", "br_reject_song_when_talking",
			"br_sync_song_duration", "br_talk_end_like", "br_bomb_msg",
			"br_sync_song_duration", "br_new_private_msg",
			"br_private_msg_read", "br_talk_end_liked_read", "br_request_talk",
			"br_private_msg_unread_change", "br_become_good_friend",
			"br_receive_new_msg", "br_receive_new_msg_read", "br_comment_like",
			"br_invalid_receive_info" };

	/** 引导页相关的资源和视图id */
	private int guideTitleRes = 0, guideContentRes = 0, guideViewId = 0;

	protected boolean firstLaunch = true;

	/**
	 * The connectivity receiver is registered in onStart and removed in onStop; the chat and
	 * Weixin receivers live from onCreate to onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(

	this), musicActionReceiver = new ChatBroadcastReceiver(this),
			weixinReceiver = new WeixinReceiver(
			this);

	/**
	 * Handed to MusicUtils.bindToService in onCreate.
	 */
	private ServiceConnection serviceConnection = new ServiceBindingConnection(
			this);

	/**
	 * Attached in bindViews, and only to views the layout actually contains.
	 */
	private View.OnClickListener playClickListener = new ToggleMusicClickListener(
			this), remindClickListener = new HideViewClickListener(this);

	/**
	 * The music-state receiver follows onStart/onStop, while the kill-process receiver follows
	 * onCreate/onDestroy.
	 */
	private BroadcastReceiver musicStateReceiver = new MusicChangeReceiver(this),
			killProcessReceiver = new KillProcessReceiver(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Balanced by finishActivity in onDestroy.
		SnowManApp.getInstance().pushActivity(this);
		this.connectivityManager = ((ConnectivityManager) getSystemService("connectivity"));
		// Binding and the registrations below also happen for a screen that is then redirected;
		// finish() leads to onDestroy, which undoes them.
		this.serviceHandle = MusicUtils.bindToService(this,
				this.serviceConnection);
		registerKillProcessReceiver();
		registerMusicActionReceiver();
		registerWeixinReceiver();
		initIcons();
		// Unless the app's force flag is set, any screen outside this list of entry screens closes
		// and opens SplashActivity instead.
		if (!SnowManApp.getInstance().isForceFlag()
				&& !(this instanceof SplashActivity)
				&& !(this instanceof LoginActivity)
				&& !(this instanceof LoginActivity_old)
				&& !(this instanceof RegisterActivity)
				&& !(this instanceof RegisterActivity_old)
				&& !(this instanceof NewUserActivity)
				&& !(this instanceof WXEntryActivity)
				&& !(this instanceof ProtocolActivity)) {
			// jump to splash
			Log.i("ww", "jump " + this);
			startActivityWithAnim(SplashActivity.class);
			finish();
		}
	}

	private void initIcons() {
		this.playIcon = DrawableUtils
				.loadDrawable(R.drawable.icon_title_mediaview);
		this.pauseIcon = DrawableUtils
				.loadDrawable(R.drawable.icon_title_playpaused);
	}

	protected void onInitialize() {
	}

	/** called once the playback service is bound */
	protected void onServiceBound() {
	}

	/** called when the playing track changes */
	protected void onMetaChanged() {
	}

	/**
	 * Forwards to the onIntentHandled hook.
	 */
	void dispatchIntent(Intent intent) {
		onIntentHandled(intent);
	}

	/** 注册网络监听广播 */
	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Called from onStart and paired with unregisterReceiver in onStop, so network changes
		// reach the screen only while it is started.
		registerReceiver(this.connectivityReceiver, filter);
	}

	protected void setGuideViewId(int id) {
		this.guideViewId = id;
	}

	/**
	 * The first argument is the guide anchor view id; a value of 0 turns the guide off, because
	 * showGuide checks it.
	 */
	protected void setGuideIds(int i, int j, int k) {
		this.guideViewId = i;
		this.guideTitleRes = j;
		this.guideContentRes = k;
	}

	protected void onBroadcastIntent(Intent intent) {
	}

	/** 接收intent */
	final void onIntentReceived(Intent intent) {
		onBroadcastIntent(intent);
	}

	/** 注册聊天相关广播 */
	private void registerMusicActionReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		// NewMainActivity uses priority 1000 and every other screen 800, so for ordered broadcasts
		// the main screen's receiver runs first.
		intentfilter.setPriority(this instanceof NewMainActivity ? 1000 : 800);
		for (int i = 0; i < this.broadcastActions.length; i++)
			intentfilter.addAction(this.broadcastActions[i]);

		registerReceiver(this.musicActionReceiver, intentfilter);
	}

	/** 注册微信相关的广播 */
	private void registerWeixinReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("br_weixin_resp");
		intentfilter.addAction("br_weixin_login_complete");
		intentfilter.addAction("br_weixin_login_fail");
		intentfilter.addAction("br_weixin_no_install");
		registerReceiver(this.weixinReceiver, intentfilter);
	}

	protected void onSongChanged(SongInfo song) {
	}

	/** 歌曲改变的广播 */
	private void registerMusicStateReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.android.music.playstatechanged");
		intentfilter.addAction("com.android.music.metachanged");
		intentfilter.addAction("com.android.music.repeat_current_play_end");
		registerReceiver(this.musicStateReceiver, intentfilter);
	}

	/** 结束进程的广播 */
	private void registerKillProcessReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.xueren.music.kill_process");
		registerReceiver(this.killProcessReceiver, intentfilter);
	}

	/**
	 * Looks up song info for the currently playing track and artist, with ProfileLoadCallback
	 * receiving the result. Any exception is printed and swallowed.
	 */
	private void loginSilently() {
		try {
			AppHelper.fetchSongInfo(MusicUtils.getCurrentTrack(),
					MusicUtils.getCurrentArtist(), new ProfileLoadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转页面
	 * 
	 * @param cls
	 */
	public void startActivityWithAnim(Class cls) {
		// overridePendingTransition must come right after the start call to affect this
		// transition, so both calls run after openActivity.
		AppHelper.openActivity(this, cls);
		// SongDetail, Login and Register slide up over a still exit. NewUserActivity uses no enter
		// animation and a push-down exit. Any other class keeps the default transition.
		if (cls == SongDetailActivity.class || cls == LoginActivity.class
				|| cls == RegisterActivity.class) {
			overridePendingTransition(R.anim.anim_activity_push_up,
					R.anim.anim_activity_keep);
		}

		if (cls == NewUserActivity.class) {
			overridePendingTransition(0, R.anim.anim_activity_push_down);
		}
	}

	protected void onNetworkState(boolean isAvailble) {
	}

	/**
	 * Runs after every setContentView(int), so these fields always reflect the most recently set
	 * layout.
	 */
	protected void bindViews() {
		this.playViewImage = ((ImageView) findViewById(R.id.plug_playview));
		this.remindImage = ((ImageView) findViewById(R.id.plug_user_remind));
		this.remindPointImage = ((ImageView) findViewById(R.id.plug_user_remind_point));

		if (this.playViewImage != null) {
			this.playViewImage.setOnClickListener(this.playClickListener);
		}

		if (this.remindImage != null) {
			this.remindImage.setOnClickListener(this.remindClickListener);
		}

		if (this.remindPointImage != null) {
			// The remind dot starts hidden for every layout.
			this.remindPointImage.setVisibility(View.GONE);
		}
	}

	protected void onHandleIntent(Intent intent) {
	}

	protected void onVisibilityChanged(boolean visible) {
	}

	/**
	 * 显示引导性页面
	 */
	public void showGuide() {

		View guideView = ((this.guideViewId != 0) ? findViewById(this.guideViewId)
				: null);
		String cls = getClass().getName();
		if ((guideView != null) && (!(PrefsHelper.isGuidePageShown(this, cls)))) {
			ViewParent parent = guideView.getParent();
			// The overlay is added to the anchor's parent, which must be a FrameLayout so the
			// overlay stacks on top; any other parent type means no guide.
			if (parent instanceof FrameLayout) {
				FrameLayout root = (FrameLayout) parent;
				GuideLayout guideLayout = (GuideLayout) LayoutInflater.from(
						this).inflate(R.layout.guide_layout, null);
				// Picture 0 is used on NewMainActivity and 1 on UserDetailActivity; other screens
				// leave the layout's default.
				if (this instanceof NewMainActivity)
					guideLayout.setGuidePicRes(0);
				else if (this instanceof UserDetailActivity) {
					guideLayout.setGuidePicRes(1);
				}
				root.addView(guideLayout);
				// BlockTouchListener handles touches on the overlay; the exit text gets the
				// listener that receives the root and the overlay.
				guideLayout.setOnTouchListener(new BlockTouchListener(this));

				((TextView) guideLayout.findViewById(R.id.dg_tv_exit))
						.setOnClickListener(new GuideDismissListener(this,
								root, guideLayout));
			}
		}
	}

	protected void onIntentHandled(Intent intent) {
	}

	protected void onDestroy() {
		super.onDestroy();
		LogHelper.logMessage("base", "ok");

		// Releases the icons loaded in initIcons and the service binding from onCreate.
		DrawableUtils.recycle(this.playIcon);
		DrawableUtils.recycle(this.pauseIcon);
		MusicUtils.unbindFromService(this.serviceHandle);
		if (Analytics.customEnabled)
			com.g.a.b.a_2.a().b(getApplicationContext());

		// Only the three receivers registered in onCreate are removed here; the other two were
		// already removed in onStop.
		unregisterReceiver(this.killProcessReceiver);
		unregisterReceiver(this.musicActionReceiver);
		unregisterReceiver(this.weixinReceiver);
		
		SnowManApp.getInstance().finishActivity(this);
		System.gc();
	}

	protected void onPause() {
		super.onPause();
		if (Analytics.umengEnabled)
			MobclickAgent.onPause(this);
		onVisibilityChanged(false);
	}

	protected void onResume() {
		// Marks this as the current activity before super.onResume runs.
		SnowManApp.getInstance().setCurrentActivity(this);
		super.onResume();
		if (Analytics.umengEnabled)
			MobclickAgent.onResume(this);
		onVisibilityChanged(true);

		if (Analytics.customEnabled)
			com.g.a.b.a_2.a().a(getApplicationContext());

		ChatHandler.getInstance().getCurrentTalking();// 获取当前会话
	}

	protected void onStart() {
		super.onStart();

		// The receivers registered here must stay paired with the unregister calls in onStop, or
		// the next onStart registers them again.
		registerConnectivityReceiver();
		registerMusicStateReceiver();

		showGuide();

		// Android starts the next screen before it stops the previous one, so the count stays
		// above zero while the user moves between screens.
		SnowManApp.getInstance().increaseActivityCount();

		// Any talk still active when a screen starts is asked to end.
		if (TalkServiceConnector.getInstance().isTalking())
			TalkServiceConnector.getInstance().requestEnd();

		// The start-up music plays only on the new-user, register and login screens.
		if (this instanceof NewUserActivity || this instanceof RegisterActivity
				|| this instanceof LoginActivity)
			SnowManApp.getInstance().playBeginMusic();

	}

	protected void onStop() {
		super.onStop();
		unregisterReceiver(this.connectivityReceiver);
		unregisterReceiver(this.musicStateReceiver);
		SnowManApp.getInstance().decreaseActivityCount();
		// Example: screen A is started (count 1), B starts (2), A stops (1) and nothing happens;
		// when B stops too the count is 0, so an active talk is cancelled and the start-up music
		// is stopped.
		if (TalkServiceConnector.getInstance().isTalking()
				&& SnowManApp.getInstance().getActivityCount() == 0)
			TalkServiceConnector.getInstance().requestCancel();

		if (SnowManApp.getInstance().getActivityCount() == 0)
			SnowManApp.getInstance().stopBeginMusic();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bindViews();
	}
}
