/*
 * Shows the profile of any user: avatar, age, star sign, location, personal words, counts and a
 * play icon. setUser binds the user's fields, fetches fresh info asynchronously and updates which
 * controls are visible. viewsReady keeps binding from touching views before initViews has found
 * them. Viewing your own profile triggers querySongs. Viewing someone else shows their counts, the
 * play icon and a listening row. The four drawables are loaded in onCreate and recycled in
 * onDestroy.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.LogHelper;

import java.util.GregorianCalendar;

public class PersonalDetailFg extends BaseFragment {

	private ImageView userPic;
	private TextView ageText;
	private TextView starText;
	private TextView personalTitleText;
	private TextView locationText;
	private TextView likeNumberText;
	private TextView playTimesText;
	private TextView receiveInviteTimesText;
	private TextView personalWordText;
	private RelativeLayout titleLayout;
	private ImageButton editButton;
	private TextView personalWordAuthorText;
	private ImageView playIcon;
	private TextView titleText;
	private ImageButton backButton;

	/**
	 * Set by setFromPage and only compared against the one literal in updateVisibility.
	 */
	private String fromPage;

	/**
	 * Stays false until initViews has found every view. bindUserInfo and querySongs check it, so
	 * calling setUser before the view exists does not touch unset views.
	 */
	private boolean viewsReady = false;

	UserInfo2 user;

	TextView listeningSongText;

	LinearLayout listeningLayout;

	private BitmapDrawable womanAgeBackground;
	private BitmapDrawable manAgeBackground;
	private BitmapDrawable nowPlayingIcon;
	private BitmapDrawable defaultPic;

	private void loadDrawables() {
		womanAgeBackground = DrawableUtils
				.loadDrawable(R.drawable.icon_msg_age_bg_woman);
		manAgeBackground = DrawableUtils
				.loadDrawable(R.drawable.icon_msg_age_bg_man);
		nowPlayingIcon = DrawableUtils.loadDrawable(R.drawable.icon_nowplaying_title);
		defaultPic = DrawableUtils.loadDrawable(R.drawable.icon_default_pic_bg);
	}

	/**
	 * An empty avatar URL shows the default picture at once. Otherwise the full image is fetched
	 * asynchronously, and ImageLoadListener gets the result together with this context.
	 */
	final void loadCover(final Context context) {
		if (user != null) {
			if (AppHelper.isEmpty(user.getAvatarUrl())) {
				AppHelper.showBigPicture(context, null, defaultPic);
			} else {
				ImageLoader.getInstance().loadImage(user.getAvatarUrl(), new ImageLoadListener(this, context));
			}
		}
	}

	
	private void initViews(View view) {
		editButton = (ImageButton) view.findViewById(R.id.tv_edit);
		userPic = (ImageView) view.findViewById(R.id.iv_user_pic);
		ageText = (TextView) view.findViewById(R.id.tv_age);
		starText = (TextView) view.findViewById(R.id.tv_star);
		locationText = (TextView) view.findViewById(R.id.tv_location);
		likeNumberText = (TextView) view
				.findViewById(R.id.tv_likenumber);
		playTimesText = (TextView) view.findViewById(R.id.play_times);
		receiveInviteTimesText = (TextView) view
				.findViewById(R.id.receive_invite_times);
		personalWordText = (TextView) view
				.findViewById(R.id.tv_detail_personal_word);
		personalWordAuthorText = (TextView) view
				.findViewById(R.id.tv_personal_word_author);
		titleText = (TextView) view.findViewById(R.id.fudi_title_text);
		backButton = (ImageButton) view.findViewById(R.id.fudi_back);
		playIcon = (ImageView) view.findViewById(R.id.fudi_play);
		listeningLayout = (LinearLayout) view
				.findViewById(R.id.ll_listening);
		listeningSongText = (TextView) view
				.findViewById(R.id.tv_listening_song);
		personalTitleText = (TextView) view
				.findViewById(R.id.tv_personal_title);
		titleLayout = (RelativeLayout) view
				.findViewById(R.id.rl_title_personal);
		
		// Must be set before bindUserInfo runs, because bindUserInfo checks it.
		viewsReady = true;
		bindUserInfo();

		bindClickListeners();

		updateVisibility();

	}

	/**
	 * The birthday is stored in seconds and multiplied by 1000 to get milliseconds. A value of 0
	 * gives 20. Only the years are subtracted, so a birth year 25 years before the current year
	 * gives 25 even before the birthday has passed.
	 */
	private static int calcAge(long birthday) {
		if (birthday == 0) {
			return 20;
		}

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(birthday * 1000);
		int birthYear = calendar.get(GregorianCalendar.YEAR);
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(GregorianCalendar.YEAR);
		return year - birthYear;
	}
	
	private void updateVisibility() {
		// With no signed-in user, nothing is changed.
		if (CurrentSession.getInstance().getCurrentUser() != null) {
			// Your own profile shows the edit button and makes the play icon invisible while
			// keeping its space. For other users, the OneByOne source hides the play icon and any
			// other source shows it.
			if (CurrentSession.getInstance().getCurrentUser().equals(user)) {
				editButton.setVisibility(View.VISIBLE);
				playIcon.setVisibility(View.INVISIBLE);

			} else if ("Homepage_From_OneByOne"
					.equals(fromPage)) {
				if (playIcon != null) {
					playIcon.setVisibility(View.INVISIBLE);
				}

			} else {
				if (playIcon != null) {
					playIcon.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Writes the three counts as text, then updateTitle adjusts the title and the controls for
	 * this user.
	 */
	final void bindCounts(UserInfo2 user) {
		likeNumberText.setText(user.getLikedNumber() + "");
		playTimesText.setText(user.getPlayTimes() + "");
		receiveInviteTimesText.setText(user.getReceiveTimes() + "");
		updateTitle();
	}

	private void queryUserInfo() {
		Observable.create().fromCallableOnIo(new PersonalInfoQuery(this))
			.doOnNextOnMain(new PersonalInfoCallback(this))
			.subscribe();
	}

	/**
	 * Your own profile hides the listening row. Other users get the listening row, a refreshed
	 * play icon and no edit button.
	 */
	private void updateTitle() {
		if (user != null) {
			if (CurrentSession.getInstance().getCurrentUser()
					.equals(user)) {
				titleText.setText(user.getNickname());
				listeningLayout.setVisibility(View.GONE);
			} else {
				titleText.setText(user.getNickname());
				updatePlayIcon();
				playIcon.setVisibility(View.VISIBLE);
				editButton.setVisibility(View.GONE);
				listeningLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void bindUserInfo() {
		// Exceptions thrown while binding, including from null fields, are printed and binding
		// stops, while the fragment keeps running.
		try {
			if (user != null && viewsReady ) {
				if (AppHelper.isEmpty(user.getAvatarUrl())) {
					LogHelper.logMessage("personal", user.getAvatarUrl());
					ImageLoaderHelper.displayResource(R.drawable.icon_default_pic_bg, userPic);
				} else {
					LogHelper.logMessage("personal", user.getAvatarUrl());
					ImageLoaderHelper.displayThumbnail(user.getAvatarUrl(),
							userPic);
				}

				int age = calcAge(user.getBirthday());

				// Empty personal words show a placeholder string.
				personalWordText.setText(user.getPersonalWords().isEmpty() ? getResources().getString(R.string.have_not_personal_word) : user.getPersonalWords());
				personalWordAuthorText.setText("  " + user.getNickname());
				// A sex value of 0 picks the woman background, and any other value picks the man
				// background.
				ageText.setBackground(user.getSex() == 0 ? womanAgeBackground : manAgeBackground);
				ageText.setText(age + "");
				locationText.setText(AppHelper.isEmpty(user
							.getLocation()) ? getResources().getString(R.string.no_have_location) : user.getLocation());
				starText.setText(DateUtil
							.getConstellation(user.getBirthday()));

				// Compared by snow uid. Other users' counts are bound directly from this object,
				// while your own profile loads songs instead.
				if (!CurrentSession.getInstance().getCurrentUser()
							.getSnowUid().equals(user.getSnowUid())) {
					bindCounts(user);
				} else {
					querySongs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	private void querySongs() {
		// Does nothing before the views exist.
		if (viewsReady) {
			Observable.create().fromCallableOnIo(new PersonalSongQuery(this))
					.doOnNextOnMain(new PersonalSongCallback(this)).subscribe();
		}
	}

	private View.OnClickListener clickListener = new PersonalDetailClickListener(this);

	private void bindClickListeners() {
		editButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
		userPic.setOnClickListener(clickListener);
	}

	/**
	 * When ChatHandler has a current talking user, the icon becomes a square of the title-icon
	 * dimension showing that user's avatar thumbnail, with their sex icon resource passed along.
	 * Otherwise it wraps the default now-playing icon. In both cases it is anchored to the
	 * parent's end and centred vertically.
	 */
	private void updatePlayIcon() {
		if (playIcon != null) {
			UserInfo2 user = ChatHandler.getInstance().getCurrentTalking();
			if (user != null) {
				int iconSize = (int) getResources().getDimension(R.dimen.person_title_playicon_width);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						iconSize, iconSize);
				lp.setMarginEnd((int) getResources().getDimension(
						R.dimen.person_playicon_padding));
				lp.addRule(RelativeLayout.ALIGN_PARENT_END);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				playIcon.setLayoutParams(lp);

				ImageLoaderHelper.displayIcon(
						ImageLoaderHelper.toThumbnailUrl(user
								.getAvatarUrl()), playIcon,
						user.getSexIconRes());
			} else {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_END);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				playIcon.setLayoutParams(lp);
				playIcon.setImageDrawable(nowPlayingIcon);
			}
		}
	}

	/**
	 * Binding does nothing before the views exist, but the query and the visibility update still
	 * run.
	 */
	public void setUser(UserInfo2 user) {
		this.user = user;
		bindUserInfo();
		queryUserInfo();
		updateVisibility();
	}

	/**
	 *
	 * @param fromPage
	 *            the page this view was opened from; "Homepage_From_OneByOne"
	 *            hides the play icon for other users
	 */
	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
		updateVisibility();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDrawables();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fg_user_detail_info, null);
		initViews(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DrawableUtils.recycle(manAgeBackground);
		DrawableUtils.recycle(womanAgeBackground);
		DrawableUtils.recycle(nowPlayingIcon);
		DrawableUtils.recycle(defaultPic);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds on return and refreshes the play icon, since the current talking user may have
		// changed meanwhile.
		bindUserInfo();
		updatePlayIcon();
	}


}
