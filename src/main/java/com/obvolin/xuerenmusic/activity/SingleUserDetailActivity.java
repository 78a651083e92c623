/*
 * Shows one user's profile page with buttons to invite them to listen, send a private message,
 * play their current song, or answer their pending listen request. The snow id and source come
 * from the intent. onCreate reads the button sizes, wires the views and starts
 * SingleUserDetailLoader on an IO thread, whose main-thread callback handles the result. The
 * receive panel's state lives in the expanded and collapsed flags. registerWeixinReceiver drives
 * that state on the br_user_state_change broadcast, opening or closing the panel through
 * animateSlide.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.UserDetailLayout;

import java.util.List;

public class SingleUserDetailActivity extends BaseActivity2 {

	private TextView inviteButton;
	private TextView messageButton;
	private RelativeLayout inviteZone;
	private ImageView playButton;
	private ImageView backButton;
	LinearLayout receiveLayout;
	UserInfo2 user;
	TextView receiveTimeText;
	TextView listeningText;
	private int buttonWidth;
	private int buttonMiddleWidth;
	private boolean dataLoaded;
	private boolean expanded;
	private boolean collapsed;
	private View.OnClickListener receiveClickListener;
	private View.OnClickListener inviteClickListener;
	private View.OnClickListener messageClickListener;
	private View.OnClickListener backClickListener;
	private ImageView avatarImage;
	private View.OnClickListener playClickListener2;

	public SingleUserDetailActivity() {
		dataLoaded = false;
		expanded = false;
		// The receive panel starts hidden, so collapsed starts true and the first collapsePanel
		// call does nothing; registerMusicStateReceiver sizes the panel to zero to match.
		collapsed = true;
		receiveClickListener = new SingleUserDetailMatchClickListener(this);
		inviteClickListener = new SingleUserDetailTalkClickListener(this);
		messageClickListener = new PrivateMessageClickListener(this);
		backClickListener = new CloseClickListener(this);
		playClickListener2 = new PlaySongClickListener(this);
		visible = true;
	}

	boolean visible;
	UserDetailLayout userLayout;
	UserInfo2 currentSong3;
	float receiveCenter;
	String snowId;
	TextView accText;
	private String fromSource;

	/**
	 * Animates a float from f to f1 over i ms. SingleUserDetailYUpdateListener receives each
	 * value, and SingleUserDetailAnimatorStateListener receives the start and end events.
	 */
	private ValueAnimator createFloatAnimator(float f, float f1, int i) {
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] { f, f1 });
		valueanimator.addUpdateListener(new SingleUserDetailYUpdateListener(this));
		valueanimator.addListener(new SingleUserDetailAnimatorStateListener(this));
		valueanimator.setDuration(i);
		return valueanimator;
	}

	/**
	 * The flag travels with each int value to LayoutSizeUpdateListener; animateSlide passes true
	 * for the full-width animator and false for the middle-width one.
	 */
	private ValueAnimator createIntAnimator(int i, int j, int k, boolean flag) {
		ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] { i, j });
		valueanimator.addUpdateListener(new LayoutSizeUpdateListener(this, flag));
		valueanimator.addListener(new SingleUserDetailFadeInListener(this));
		valueanimator.setDuration(k);
		return valueanimator;
	}

	private UserStateInfo findSongEntry(UserInfo2 userinfo2) {
		List list = MessageManager.getInstance().getPendingReceive();
		// indexOf compares entries with equals, so the user is matched against the pending receive
		// list; the entry found is cast to UserStateInfo, and null means there is no pending
		// request.
		int i = list.indexOf(userinfo2);
		if (i >= 0) {
			return (UserStateInfo) list.get(i);
		} else {
			return null;
		}
	}

	private ValueAnimator createAlphaAnimator(float f, float f1, int i) {
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] { f, f1 });
		valueanimator.addUpdateListener(new SingleUserDetailAlphaListener(this));
		valueanimator.setDuration(i);
		return valueanimator;
	}

	private ValueAnimator createFadeAnimator(float f, float f1, int i) {
		ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] { f, f1 });
		valueanimator.addUpdateListener(new SingleUserDetailDualAlphaListener(this));
		valueanimator.setDuration(i);
		return valueanimator;
	}

	/**
	 * When expanding, the width animates from 0 to buttonWidth and the alpha from 0 to 1 over 350
	 * ms, while the float animator moves over 150 ms; collapsing reverses every range.
	 */
	private void animateSlide(boolean expanding) {
		AnimatorSet animatorSet = new AnimatorSet();
		float hWidthDelta = (buttonWidth - buttonMiddleWidth) / 2;
		int totalWidthDelta = expanding ? 0 : buttonWidth;
		int finalTotalWidth = expanding ? buttonWidth : 0;

		float zeroAlpha = expanding ? 0 : 1;
		float fullAlpha = expanding ? 1 : 0;

		// With buttonWidth 200 and buttonMiddleWidth 81, receiveCenter is 100 and
		// buttonMiddleWidth / 2 is 40 by integer division, so expanding moves from 300 to 60 and
		// collapsing moves from 60 to 300.
		float expandedCenter = expanding ? buttonWidth + receiveCenter : receiveCenter - buttonMiddleWidth / 2;
		float collapsedCenter = expanding ? receiveCenter - buttonMiddleWidth / 2 : buttonWidth + receiveCenter;

		int middleWidthDelta = expanding ? 0 : buttonMiddleWidth;
		int finalMiddleWidth = expanding ? buttonMiddleWidth : 0;

		ValueAnimator valueanimator = createIntAnimator(totalWidthDelta, finalTotalWidth, 350, true);
		ValueAnimator alphaAnimator = createAlphaAnimator(zeroAlpha, fullAlpha, 350);
		Animator moveAnimator = createFloatAnimator(expandedCenter, collapsedCenter, 150);
		createIntAnimator(middleWidthDelta, finalMiddleWidth, 150, false);
		ValueAnimator fadeAnimator = createFadeAnimator(zeroAlpha, fullAlpha, 100);
		// The alpha, move and width animators start together in both directions.
		animatorSet.play(alphaAnimator).with(moveAnimator).with(valueanimator);
		if (expanding) {
			// When opening, the short fade runs only after the 350 ms alpha animator ends.
			animatorSet.play(alphaAnimator).before(fadeAnimator);
		} else {
			// When closing, the fade runs alongside the alpha animator and the move waits 200 ms.
			moveAnimator.setStartDelay(200L);
			animatorSet.play(alphaAnimator).with(fadeAnimator);
		}
		animatorSet.start();
	}

	private void initIcons() {
		// The loader runs off the main thread, and SingleUserDetailCallback gets its result on the
		// main thread, where views can be updated.
		Observable.create().fromCallableOnIo(new SingleUserDetailLoader(this))
				.doOnNextOnMain(new SingleUserDetailCallback(this)).subscribe();
	}

	private void readIntent(Intent intent) {
		if (intent != null) {
			fromSource = intent.getStringExtra("intent_from");
			// When the page is opened from the square, snowId is not read from the intent and
			// keeps any earlier value.
			if (!"Homepage_From_Square".equals(fromSource)) {
				snowId = intent.getStringExtra("intent_snowid");
			}
			// The page-view event is tracked only when a source was given.
			if (!AppHelper.isEmpty(fromSource)) {
				Analytics.trackEventWithParam("HomePage_PV", "from", fromSource);
			}
		}
	}

	private void registerConnectivityReceiver() {
		avatarImage = (ImageView) findViewById(R.id.asu_pic);
		inviteButton = (TextView) findViewById(R.id.asu_invite);
		messageButton = (TextView) findViewById(R.id.asu_msg);
		inviteButton.setOnClickListener(inviteClickListener);
		messageButton.setOnClickListener(messageClickListener);
		inviteZone = (RelativeLayout) findViewById(R.id.asu_invite_zone);
		playButton = (ImageView) findViewById(R.id.asu_play);
		backButton = (ImageView) findViewById(R.id.asu_back);
		backButton.setOnClickListener(backClickListener);
		playButton.setOnClickListener(playClickListener2);
		receiveLayout = (LinearLayout) findViewById(R.id.asu_receive);
		receiveLayout.setOnClickListener(receiveClickListener);
		accText = (TextView) findViewById(R.id.asu_acc);
		receiveTimeText = (TextView) findViewById(R.id.asu_receive_time);

		listeningText = (TextView) findViewById(R.id.asu_listening_text);
		userLayout = (UserDetailLayout) findViewById(R.id.asu_userlayout);
		if (user != null) {
			userLayout.setUser(user);
		}

		loginSilently();
		initIcons();
		updateInviteState();
	}

	final void registerMusicActionReceiver() {
		if (user != null) {
			Intent intent = new Intent();
			intent.setClass(this, ChooseSongActivity.class);
			intent.putExtra("intent_snowid", user.getSnowUid());
			// Song extras are added only when the user has a current song whose id is not -1; the
			// source is forwarded even when it is null.
			if (user.getCurrentSong() != null && user.getCurrentSong().getSongId() != -1) {
				intent.putExtra("intent_song_title", user.getCurrentSong().getTitle());
				intent.putExtra("intent_song_artist", user.getCurrentSong().getArtist());
				intent.putExtra("intent_song_url", user.getCurrentSong().getSongUrl());
			}
			intent.putExtra("intent_from", fromSource);
			startActivity(intent);
			// The chooser slides up while this page stays in place.
			overridePendingTransition(R.anim.anim_activity_push_up, R.anim.anim_activity_keep);
		}
	}

	private void registerWeixinReceiver() {
		if (user == null)
			return;

		// While an invite to this user is pending, the invite button is disabled and shows the
		// reminder text.
		boolean flag = MessageManager.getInstance().getPendingRequest().contains(user);
		inviteButton.setEnabled(!flag);
		inviteButton.setText(flag ? R.string.sq_inviting_remind : R.string.personal_invite_listen);
		UserStateInfo userstateinfo = findSongEntry(user);
		if (userstateinfo != null) {
			currentSong3 = userstateinfo.getUser();
			// The request counts down 180 seconds from the entry's time and stops at 0; for
			// example, an entry 45 seconds old leaves 135 seconds, which is passed on as 135000
			// ms.
			long l = 180L - AppHelper.secondsSince(userstateinfo.getTime());
			if (l < 0L) {
				l = 0L;
			}
			String s = DateUtil.formatTime(l * 1000L, "mm:ss");
			receiveTimeText.setText(s);
			// expandPanel and collapsePanel ignore repeat calls, so a broadcast animates the panel
			// only when its state actually changes.
			expandPanel();
		} else {
			currentSong3 = null;
			collapsePanel();
		}
	}

	private void registerMusicStateReceiver() {
		if (receiveLayout != null) {
			android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) receiveLayout
					.getLayoutParams();
			// The receive panel starts at zero size, and the width animator grows it when a
			// request arrives. receiveCenter is half the full button width, using integer
			// division.
			layoutparams.width = 0;
			layoutparams.height = 0;
			receiveLayout.setLayoutParams(layoutparams);
			receiveCenter = buttonWidth / 2;
		}
	}

	final void registerKillProcessReceiver() {
		listeningText.setAlpha(1.0F);
		// Alpha is reset to 1 first, so each call starts from fully shown text before
		// FadeInRunnable runs 3 seconds later.
		listeningText.postDelayed(new FadeInRunnable(this), 3000L);
	}

	final void loginSilently() {
		if (user != null) {
			boolean flag = user.getCurrentSong() == null || user.getCurrentSong().getSongId() == -1;
			// The button is hidden when there is no song or its id is -1.
			playButton.setVisibility(flag ? View.GONE : View.VISIBLE);
		}
	}

	private void expandPanel() {
		if (!expanded) {
			expanded = true;
			collapsed = false;
			animateSlide(true);
		}
	}

	private void collapsePanel() {
		if (!collapsed) {
			collapsed = true;
			expanded = false;
			animateSlide(false);
		}
	}

	final void updateInviteState() {
		boolean flag = "Homepage_From_Letter".equals(fromSource);
		boolean flag1 = TalkServiceConnector.getInstance().isTalking();
		boolean flag2 = FriendManager.getInstance().isFriend(user);
		// The message button is enabled only for friends. During a talk the invite text becomes
		// now_talking, but its enabled state is left as it was.
		messageButton.setEnabled(flag2);
		if (flag1) {
			inviteButton.setText(R.string.now_talking);
		}

	}

	@Override
	protected void onBroadcastIntent(Intent intent) {
		// A user state change refreshes the invite button and receive panel, and becoming friends
		// refreshes the message and invite buttons.
		if ("br_user_state_change".equals(intent.getAction())) {
			registerWeixinReceiver();
		} else if ("br_become_good_friend".equals(intent.getAction())) {
			updateInviteState();
		}

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_user);
		// The sizes are read before the views are wired, because registerMusicStateReceiver uses
		// buttonWidth to set receiveCenter.
		buttonWidth = (int) getResources().getDimension(R.dimen.userdetail_receive_button_width);
		buttonMiddleWidth = (int) getResources().getDimension(R.dimen.userdetail_receive_button_scale_middle_width);
		readIntent(getIntent());
		registerConnectivityReceiver();
		registerMusicStateReceiver();
	}

	@Override
	protected void onDestroy() {
		Analytics.trackEvent("HomePage_Back");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-reads the source and id and reloads the user without rebuilding the
		// views.
		readIntent(intent);
		initIcons();
	}
}
