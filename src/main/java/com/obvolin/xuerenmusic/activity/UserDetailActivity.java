/*
 * Profile pager for a list of users, with actions to invite, message, play the user's song and
 * accept a pending request. onCreate reads the intent, then fills songList either from the shared
 * ContactPager (square source) or with one user fetched on an IO task (other sources), then builds
 * the pager and buttons. startPosition is the index into songList that every helper reads, so the
 * buttons always reflect songList.get(startPosition). The receive button appears and disappears
 * through one AnimatorSet whose animators write back into receiveLayout, and isInviteActive with
 * isReceiveHidden make show and hide each run only on an actual change.
 */
package com.obvolin.xuerenmusic.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.ContactPagerListener;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Callable;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Consumer;
import com.obvolin.xuerenmusic.view.MusicViewPager;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity2 {

	/**
	 * Index of the user shown; taken from the "position" extra and used as the index into songList
	 * by the helpers below.
	 */
	int startPosition;

	private String fromSource;

	/**
	 * Only read from the intent for non-square sources; it names the user the IO task loads.
	 */
	String snowId;

	private ImageView playButton;

	private ImageView backButton;

	private RelativeLayout inviteZone;

	private RelativeLayout mainLayout;

	private TextView inviteButton;

	private TextView msgButton;

	private ImageView picView;

	MusicViewPager mViewPager;

	UserDetailPagerAdapter adapter;
	/** set while a load-more of the user list is pending */
	boolean isDismissed;

	/**
	 * Full receive button width in pixels, from the dimension resource in onCreate; the animations
	 * run widths between 0 and this.
	 */
	private int receiveButtonWidth;

	private int receiveButtonMiddleWidth;

	/**
	 * Horizontal reference for the receive button's position; registerKillProcessReceiver sets it
	 * to half of receiveButtonWidth, and the animations offset from it.
	 */
	float receiveButtonCenterX;

	boolean isDefaultVisible = true;

	/**
	 * isInviteActive and isReceiveHidden are flipped together, so showReceiveButton runs its
	 * animation only when hidden and hideReceiveButton only when shown.
	 */
	private boolean isInviteActive = false;

	private boolean isReceiveHidden = true;

	/**
	 * Copy of startPosition as it was when the screen opened.
	 */
	private int initialPosition;

	/**
	 * True unless the intent's source differs from "Homepage_From_Square"; it decides whether
	 * songList comes from ContactPager or from a single loaded user.
	 */
	private boolean isSquareSource = true;

	/**
	 * Holds UserInfo2 entries; it is created in readIntent or registerConnectivityReceiver, and is
	 * null until one of them runs.
	 */
	List songList;

	TextView listeningText;

	LinearLayout receiveLayout;

	TextView receiveTimeText;

	TextView accText;

	boolean isAnimating = false;

	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	private ContactPagerListener songChangeCallback = new ListUpdateCallback(
			this);

	private View.OnClickListener receiveClickListener = new MatchClickListener(this);

	private View.OnClickListener inviteClickListener = new TalkButtonClickListener(
			this);

	private View.OnClickListener msgClickListener = new PrivateTalkClickListener(
			this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	private View.OnClickListener playClickListener3 = new PlaySongClickListener2(this);

	/**
	 * The user of the pending receive state found for the shown user, or null when there is none.
	 */
	com.obvolin.xuerenmusic.model.UserInfo2 currentSong4;

	// ------------------------------------------------------------
	// interaction
	// ------------------------------------------------------------

	private void showReceiveButton() {
		// Calling it while already shown does nothing, so repeated state refreshes do not restart
		// the animation.
		if (!isInviteActive) {
			isInviteActive = true;
			isReceiveHidden = false;
			animateReceiveButton(true);
		}
	}

	private void hideReceiveButton() {
		if (!isReceiveHidden) {
			isReceiveHidden = true;
			isInviteActive = false;
			animateReceiveButton(false);
		}
	}

	/**
	 * goToLeft true shows the button and false hides it. Example with receiveButtonWidth 200,
	 * receiveButtonMiddleWidth 80 and centre 100: showing grows the width 0 to 200, fades alpha 0
	 * to 1 and moves from 300 to 60 (100 - 80/2); hiding runs each of these the other way.
	 */
	private void animateReceiveButton(boolean goToLeft) {
		final float translateYTo = (receiveButtonWidth - receiveButtonMiddleWidth) / 2;
		final int lengthMiddleFrom = goToLeft ? 0 : receiveButtonMiddleWidth;
		final int lengthMiddleTo = goToLeft ? receiveButtonMiddleWidth : 0;
		final int lengthFrom = goToLeft ? 0 : receiveButtonWidth;
		final int lengthTo = goToLeft ? receiveButtonWidth : 0;
		final float alphaFrom = goToLeft ? 0 : 1;
		final float alphaTo = goToLeft ? 1 : 0;
		// The start and end positions swap between show and hide, so the button enters from the
		// right and leaves back to it.
		final float centerXFrom = goToLeft ? receiveButtonCenterX
				+ receiveButtonWidth : receiveButtonCenterX
				- (receiveButtonMiddleWidth / 2);
		final float centerXTo = goToLeft ? receiveButtonCenterX
				- (receiveButtonMiddleWidth / 2) : receiveButtonCenterX
				+ receiveButtonWidth;

		// Width and alpha run 350 ms while the move and the pulse are shorter, 150 ms and 100 ms.
		final ValueAnimator widthAnimator = createWidthAnimator(lengthFrom,
				lengthTo, 350, true);
		final ValueAnimator scaleAnimator = createScaleAnimator(alphaFrom,
				alphaTo, 350);
		final ValueAnimator moveAnimator = createFadeAnimator(centerXFrom,
				centerXTo, 150);
		final ValueAnimator middleWidthAnimator = createWidthAnimator(
				lengthMiddleFrom, lengthMiddleTo, 150, false);

		final ValueAnimator pulseAnimator = createPulseAnimator(alphaFrom,
				alphaTo, 100);

		// Scale, move and width start together in both directions.
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleAnimator).with(moveAnimator).with(widthAnimator);
		// On show the pulse starts after the fade-in ends; on hide it runs with the fade-out, and
		// the move waits 200 ms before starting.
		if (goToLeft) {
			animatorSet.play(scaleAnimator).before(pulseAnimator);
		} else {
			moveAnimator.setStartDelay(200);
			animatorSet.play(scaleAnimator).with(pulseAnimator);
		}

		animatorSet.start();
	}

	/**
	 * Animates a float between the two positions; the update listener applies each value and the
	 * end listener receives centerXTo.
	 */
	private ValueAnimator createFadeAnimator(float centerXFrom,
			float centerXTo, int duration) {
		final ValueAnimator translateYAnimator = ValueAnimator.ofFloat(
				centerXFrom, centerXTo);
		translateYAnimator
				.addUpdateListener(new TranslateYUpdateListener(this));
		translateYAnimator.addListener(new TranslateYAnimatorListener(this,
				centerXTo));
		translateYAnimator.setDuration(duration);
		return translateYAnimator;
	}

	/**
	 * Animates alpha with an update listener and an end listener that gets the target alpha.
	 */
	private ValueAnimator createScaleAnimator(final float alphaFrom,
			final float alphaTo, int duration) {
		final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom,
				alphaTo);
		alphaAnimator.addUpdateListener(new AlphaUpdateListener2(this));
		alphaAnimator.addListener(new AlphaAnimatorListener(this, alphaTo));
		alphaAnimator.setDuration(duration);
		return alphaAnimator;
	}

	/**
	 * Same shape as createScaleAnimator but with the dual alpha listeners, so two views can follow
	 * one alpha value.
	 */
	private ValueAnimator createPulseAnimator(final float alphaFrom,
			final float alphaTo, int duration) {
		final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom,
				alphaTo);
		alphaAnimator.addUpdateListener(new DualAlphaUpdateListener(this));
		alphaAnimator.addListener(new DualAlphaAnimatorListener(this, alphaTo));
		alphaAnimator.setDuration(duration);
		return alphaAnimator;
	}

	/**
	 * Animates an integer width; setCenter is passed to both listeners, and the end listener also
	 * gets the target width.
	 */
	private ValueAnimator createWidthAnimator(final int lengthFrom,
			final int lengthTo, int duration, boolean setCenter) {
		final ValueAnimator lengthAnimator = ValueAnimator.ofInt(lengthFrom,
				lengthTo);
		lengthAnimator.addUpdateListener(new LayoutSizeUpdateListener2(this,
				setCenter));
		lengthAnimator.addListener(new LayoutRestoreListener(this, lengthTo,
				setCenter));
		lengthAnimator.setDuration(duration);
		return lengthAnimator;
	}

	// ------------------------------------------------------------
	// activity lifecycle
	// ------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		receiveButtonWidth = (int) getResources().getDimension(
				R.dimen.userdetail_receive_button_width);
		receiveButtonMiddleWidth = (int) getResources().getDimension(
				R.dimen.userdetail_receive_button_scale_middle_width);
		// The order matters. readIntent sets startPosition and isSquareSource before the list
		// and pager are built. registerKillProcessReceiver needs receiveLayout, which
		// registerMusicActionReceiver looks up.
		readIntent(getIntent());
		// Kept before any paging so the opening index stays known.
		initialPosition = startPosition;
		registerConnectivityReceiver();
		registerMusicActionReceiver();

		setGuideViewId(R.id.aud_root);
		registerKillProcessReceiver();
		// Runs last, after the layout is bound, since it needs mainLayout.
		fadeInMainLayout();
	}

	/**
	 * A user state change refreshes the invite and receive state; becoming friends refreshes the
	 * message button.
	 */
	@Override
	protected void onBroadcastIntent(Intent intent) {
		if ("br_user_state_change".equals(intent.getAction())) {
			registerMusicStateReceiver();

		} else if ("br_become_good_friend".equals(intent
				.getAction())) {
			refreshInviteState();

		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Analytics.trackEvent("HomePage_Back");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on each return to the screen, since talk and friend state can change while
		// another screen is in front.
		refreshInviteState();
	}

	// ------------------------------------------------------------
	// utils
	// ------------------------------------------------------------

	private void initIcons() {
		// Loads the shown user on an IO thread and hands the result to UserDetailLoadCallback on
		// the main thread.
		Callable callable = new CurrentSongProvider(
				this);
		Consumer consumer = new UserDetailLoadCallback(
				this);
		Observable.create().fromCallableOnIo(callable).doOnNextOnMain(consumer)
				.subscribe();
	}

	/**
	 * A null intent leaves isSquareSource true and songList unset, so the square path builds the
	 * list.
	 */
	private void readIntent(Intent intent) {
		if (intent != null) {
			fromSource = intent.getStringExtra("intent_from");
			startPosition = intent.getIntExtra("position", 0);
			// Any other source starts with an empty list and keeps the snowId so the single user
			// can be loaded later.
			if (!fromSource.equals("Homepage_From_Square")) {
				isSquareSource = false;
				songList = new ArrayList();
				snowId = intent.getStringExtra("intent_snowid");
			}
			if (!AppHelper.isEmpty(fromSource)) {
				Analytics.trackEventWithParam("HomePage_PV", "from",
						fromSource);
			}
		}
	}

	/**
	 * For the square source, the pager listener is set before reading so later list updates reach
	 * this screen through ListUpdateCallback. An empty contact list triggers a refresh, and the
	 * list starts empty until updates arrive.
	 */
	private void registerConnectivityReceiver() {
		if (isSquareSource) {
			ContactPager.getInstance().setListener(songChangeCallback);
			songList = new ArrayList();
			songList.clear();
			List contacts = ContactPager.getInstance().getContacts();
			if (contacts.size() == 0) {
				ContactPager.getInstance().refresh();
			}
			songList.addAll(contacts);
		}
	}

	/**
	 * Binds the pager and every button, and wires their listeners; the pager opens at
	 * startPosition.
	 */
	private void registerMusicActionReceiver() {
		mViewPager = (MusicViewPager) findViewById(R.id.aud_viewpager);
		adapter = new UserDetailPagerAdapter(this);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(startPosition);
		mViewPager.setOnPageChangeListener(pageChangeListener);

		picView = (ImageView) findViewById(R.id.aud_pic);

		// The large picture is preloaded only when startPosition is above 0 and inside the list,
		// sized to the screen width in pixels.
		if (songList != null && songList.size() > startPosition
				&& startPosition > 0) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			ImageLoaderHelper
					.displayThumbnail(ImageLoaderHelper
							.toSizedUrl(
									((com.obvolin.xuerenmusic.model.UserInfo2) songList
											.get(startPosition)).getAvatarUrl(),
									dm.widthPixels), picView);
		}

		inviteButton = (TextView) findViewById(R.id.aud_invite);
		msgButton = (TextView) findViewById(R.id.aud_msg);

		inviteButton.setOnClickListener(inviteClickListener);
		msgButton.setOnClickListener(msgClickListener);
		inviteZone = (RelativeLayout) findViewById(R.id.aud_invite_zone);

		playButton = (ImageView) findViewById(R.id.aud_play);
		backButton = (ImageView) findViewById(R.id.aud_back);

		backButton.setOnClickListener(backClickListener);
		playButton.setOnClickListener(playClickListener3);

		receiveLayout = (LinearLayout) findViewById(R.id.aud_receive);
		receiveLayout.setOnClickListener(receiveClickListener);
		accText = (TextView) findViewById(R.id.aud_acc);
		receiveTimeText = (TextView) findViewById(R.id.aud_receive_time);
		listeningText = (TextView) findViewById(R.id.aud_listening_text);
		mainLayout = (RelativeLayout) findViewById(R.id.aud_main);

		// Called after the views exist because it shows or hides playButton.
		updatePlayButton();

		// Non-square sources start with an empty list, so the user is loaded here.
		if (!isSquareSource) {
			initIcons();
		}
	}

	/**
	 * Hides play when the shown user has no current song or its id is -1; an empty list or
	 * out-of-range index leaves the button as it is.
	 */
	final void updatePlayButton() {
		if (songList.size() > 0) {
			if (startPosition < songList.size()) {
				com.obvolin.xuerenmusic.model.UserInfo2 user = (com.obvolin.xuerenmusic.model.UserInfo2) songList
						.get(startPosition);
				boolean isSongEmpty = (user.getCurrentSong() == null)
						|| (user.getCurrentSong().getSongId() == -1);
				playButton
						.setVisibility(isSongEmpty ? View.GONE : View.VISIBLE);
			}
		}
	}

	/**
	 * Opens ChooseSongActivity for the shown user with a push-up transition; an out-of-range index
	 * opens nothing.
	 */
	final void registerWeixinReceiver() {
		if (songList.size() > startPosition) {
			com.obvolin.xuerenmusic.model.UserInfo2 user = (com.obvolin.xuerenmusic.model.UserInfo2) songList
					.get(startPosition);
			Intent intent = new Intent();
			intent.setClass(this, ChooseSongActivity.class);
			intent.putExtra("intent_snowid", user.getSnowUid());
			// Song title, artist and url are sent only when the user has a real current song,
			// using the same test as updatePlayButton.
			if ((user.getCurrentSong() != null)
					&& (user.getCurrentSong().getSongId() != -1)) {
				intent.putExtra("intent_song_title", user.getCurrentSong()
						.getTitle());
				intent.putExtra("intent_song_artist", user.getCurrentSong()
						.getArtist());
				intent.putExtra("intent_song_url", user.getCurrentSong()
						.getSongUrl());
			}
			intent.putExtra("intent_from", fromSource);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_activity_push_up,
					R.anim.anim_activity_keep);
		}
	}

	/**
	 * Updates the invite and receive controls for the shown user; an out-of-range index changes
	 * nothing.
	 */
	private void registerMusicStateReceiver() {
		if (songList.size() > startPosition) {
			com.obvolin.xuerenmusic.model.UserInfo2 user = (com.obvolin.xuerenmusic.model.UserInfo2) songList
					.get(startPosition);

			// A pending outgoing request disables invite and shows the inviting text.
			boolean isInviting = MessageManager.getInstance()
					.getPendingRequest().contains(user);

			inviteButton.setEnabled(!isInviting);
			inviteButton
					.setText(isInviting ? R.string.sq_inviting_remind
							: R.string.personal_invite_listen);

			UserStateInfo state = findSongState(user);
			if (state != null) {
				currentSong4 = state.getUser();
				// The remaining time counts down from 180 seconds and is clamped at 0; a state 45
				// seconds old shows 135 seconds, formatted "02:15".
				long elapsed = 180L - AppHelper.secondsSince(state.getTime());
				if (elapsed < 0L) {
					elapsed = 0L;
				}
				String formattedTime = DateUtil.formatTime(elapsed * 1000L,
						"mm:ss");
				receiveTimeText.setText(formattedTime);
				showReceiveButton();
			} else {
				currentSong4 = null;
				hideReceiveButton();
			}
		}
	}

	/**
	 * Uses indexOf, so the match is decided by the user's equals against each pending entry; no
	 * match returns null.
	 */
	private UserStateInfo findSongState(
			com.obvolin.xuerenmusic.model.UserInfo2 user) {
		List pendingReceive = MessageManager.getInstance().getPendingReceive();
		int index = pendingReceive.indexOf(user);
		return index >= 0 ? (UserStateInfo) pendingReceive.get(index) : null;
	}

	/**
	 * Collapses the receive button to zero size and resets its centre so the show animation starts
	 * from nothing; it does nothing before receiveLayout is bound.
	 */
	private void registerKillProcessReceiver() {
		if (receiveLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) receiveLayout
					.getLayoutParams();
			layoutParams.width = 0;
			layoutParams.height = 0;
			receiveLayout.setLayoutParams(layoutParams);
			receiveButtonCenterX = receiveButtonWidth / 2;
		}
	}

	/**
	 * Shows the listening text at full alpha, then starts FadeOutRunnable 3 seconds later.
	 */
	final void loginSilently() {
		listeningText.setAlpha(1);
		listeningText
				.postDelayed(new FadeOutRunnable(this), 3000L);
	}

	/**
	 * Message is enabled only for friends; while a talk is active invite reads "now talking",
	 * otherwise the invite text is left as it was.
	 */
	final void refreshInviteState() {
		if (startPosition < songList.size()) {
			boolean isFromMessage = "Homepage_From_Letter".equals(fromSource);
			boolean isTalking = TalkServiceConnector.getInstance().isTalking();
			boolean isFriend = FriendManager.getInstance().isFriend(
					(com.obvolin.xuerenmusic.model.UserInfo2) songList
							.get(startPosition));
			msgButton.setEnabled(isFriend);
			if (isTalking) {
				inviteButton.setText(R.string.now_talking);
			}
		}
	}

	/**
	 * Starts the layout invisible and fades it in over 400 ms after a 500 ms delay, so it is fully
	 * shown about 900 ms after onCreate.
	 */
	private void fadeInMainLayout() {
		if (mainLayout != null) {
			mainLayout.setAlpha(0.0f);
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mainLayout, "alpha",
					new float[] { 0, 1 });
			fadeIn.setDuration(400L);
			fadeIn.setStartDelay(500L);
			fadeIn.start();
		}
	}
}
