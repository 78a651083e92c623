/*
 * Shows the signed-in user's own profile page: avatar, nickname, like, play and invite counts, a
 * love total, and menu rows that each open a screen or action. onCreateView reads the user from
 * CurrentSession, then initViews finds the views, starts an info query and binds the click
 * listeners. UserInfoSupplier runs on an IO thread and MyDetailInfoCallback gets its result on the
 * main thread. onResume repeats the query. The default bitmap used by loadCover is loaded in
 * onCreate and recycled in onDestroy.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.util.LogHelper;

public class MyDetailInfoFg extends BaseFragment {

	private ImageView userPic;

	private RelativeLayout usernameLayout;

	private TextView nicknameText;
	private TextView likedNumberText;
	private TextView playTimesText;
	private TextView receiveInviteTimesText;
	private RelativeLayout settingLayout;
	private RelativeLayout myOperateLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout songLayout;
	private RelativeLayout advisorFeedbackLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout userInfoLayout;
    private TextView loveTotalText;
	/**
	 * Used by loadCover when the user has no avatar URL. It lives from onCreate to onDestroy.
	 */
	private BitmapDrawable defaultBitmap;

	/**
	 * Set from CurrentSession in onCreateView before initViews runs. While it is null, no query
	 * starts and loadCover does nothing.
	 */
	UserInfo2 user;
	
	private int position;
	
	private void loadDefaultBitmap() {
		defaultBitmap = DrawableUtils.loadDrawable(R.drawable.icon_default_pic_bg);
	}
	
	/**
	 * An empty avatar URL shows the default bitmap at once. Otherwise the full-size image is
	 * fetched asynchronously, and CoverImageLoadListener gets the result together with this
	 * context.
	 */
	final void loadCover(final Context context) {
		if (user != null) {
			if (AppHelper.isEmpty(user.getAvatarUrl())) {
				AppHelper.showBigPicture(context, null, defaultBitmap);
			} else {
				ImageLoader.getInstance().loadImage(user.getAvatarUrl(), new CoverImageLoadListener(this, context));
			}
		}
	}
	
	
	private void initViews(View view) {
		userPic = (ImageView) view.findViewById(R.id.fmdi_user_pic);
		nicknameText = (TextView) view.findViewById(R.id.fmdi_tv_nickname);
		likedNumberText = (TextView) view
				.findViewById(R.id.fmdi_tv_liked_number);
		playTimesText = (TextView) view.findViewById(R.id.fmdi_tv_play_times);
		receiveInviteTimesText = (TextView) view
				.findViewById(R.id.fmdi_tv_receive_invite_times);
		advisorFeedbackLayout = (RelativeLayout) view.findViewById(R.id.fmdi_rl_advisor_feedback);
		aboutUsLayout = (RelativeLayout) view.findViewById(R.id.fmdi_rl_about_us);
		exitLayout = (RelativeLayout) view.findViewById(R.id.fmdi_rl_exit);
		usernameLayout = (RelativeLayout) view
				.findViewById(R.id.fmdi_username);

		songLayout = (RelativeLayout) view.findViewById(R.id.fmdi_rl_song);
		settingLayout = (RelativeLayout) view.findViewById(R.id.fmdi_rl_setting);
		userInfoLayout = (RelativeLayout) view.findViewById(R.id.fmdi_userinfo);
		myOperateLayout = (RelativeLayout) view.findViewById(R.id.fmdi_my_operate);
        loveTotalText = (TextView)view.findViewById(R.id.fmdi_love_total);
		
		// The query is asynchronous, so its result reaches the main thread after this method
		// returns, by which time the listeners are bound.
		loadUserInfoSafely();

		bindClickListeners();


	}
	
	
	/**
	 * An empty avatar URL shows the default resource. Otherwise a rounded-corner thumbnail of that
	 * URL is loaded. The counts are turned into text by concatenation, so 12 becomes "12".
	 */
	final void bindUserInfo(UserInfo2 userInfo) {
		
		if (AppHelper.isEmpty(userInfo.getAvatarUrl())) {
			LogHelper.logMessage("personal", userInfo.getAvatarUrl());
			ImageLoaderHelper.displayResource(R.drawable.icon_default_pic_bg, userPic);
		} else {
			LogHelper.logMessage("personal", userInfo.getAvatarUrl());
			ImageLoaderHelper.displayRoundCorners(ImageLoaderHelper.toThumbnailUrl(userInfo.getAvatarUrl()),
					userPic);
		}
		
		nicknameText.setText(userInfo.getNickname());
		likedNumberText.setText(userInfo.getLikedNumber() + "");
		playTimesText.setText(userInfo.getPlayTimes()+ "");
		receiveInviteTimesText.setText(userInfo.getReceiveTimes()+ "");

        Log.i("dda","userInfo.getLoveNumber()"+userInfo.getLoveNumber());
        // A positive count is shown as a number, for example 5 becomes "5". Zero or a negative
        // value shows the placeholder string instead.
        if(userInfo.getLoveNumber()>0){
            loveTotalText.setText(userInfo.getLoveNumber()+"");
        }else {
            Log.i("dda"," "+getString(R.string.unpeople_love_with_pic));  //没有人给它点赞
        loveTotalText.setText(R.string.unpeople_love_with_pic);
        }
	
	}
	
	
	private void bindClickListeners() {
		
		advisorFeedbackLayout.setOnClickListener(feedbackListener);
		aboutUsLayout.setOnClickListener(aboutListener);
		exitLayout.setOnClickListener(exitListener);

		// Tapping the name row opens the home page, and tapping the avatar goes to the share
		// listener, not to loadCover.
		usernameLayout.setOnClickListener(homePageListener);
		settingLayout.setOnClickListener(settingListener);
		songLayout.setOnClickListener(myMusicListener);
		userPic.setOnClickListener(shareListener);
	}

	private void loadUserInfoSafely() {
		// Any exception raised while starting the query is printed and swallowed, so view creation
		// and onResume carry on.
		try {
			if (user != null) {
				queryUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void queryUserInfo() {
		Observable.create().fromCallableOnIo(new UserInfoSupplier(this))
			.doOnNextOnMain(new MyDetailInfoCallback(this))
			.subscribe();
	}
	
	/**
	 * These listeners are created at construction, so they already exist when bindClickListeners
	 * runs.
	 */
	private View.OnClickListener exitListener = new ExitClickListener(this);
	
	private View.OnClickListener aboutListener = new AboutClickListener(this);
	
	private View.OnClickListener feedbackListener = new FeedbackClickListener(this);
	
	
	private View.OnClickListener homePageListener = new HomePageClickListener(this);

	private View.OnClickListener myMusicListener = new MyMusicClickListener(this);
	private View.OnClickListener settingListener = new SettingClickListener(this);
    private View.OnClickListener shareListener = new ShareClickListener(this);


	/**
	 * Builds a new dialog on every call. Each option's listener receives either the views it
	 * switches between or the dialog to dismiss, so the exit-app and exit-account choices each go
	 * through their own views before a dismissing listener closes the dialog.
	 */
	final void showExitDialog() {
		Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
		// Android requires this call before setContentView, or it throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_exit);
		// Tapping outside the dialog cancels it without choosing any option.
		dialog.setCanceledOnTouchOutside(true);
		final TextView exitApp = (TextView) dialog.findViewById(R.id.de_exit_app);
		final TextView exitAccount = (TextView) dialog.findViewById(R.id.de_exit_account);
		final TextView confirmExit = (TextView) dialog.findViewById(R.id.de_confirm_exit_account);
		LinearLayout exitLayout = (LinearLayout) dialog.findViewById(R.id.de_ll_exit_app);
		final TextView cancelExit = (TextView) dialog.findViewById(R.id.de_exit_cancel);

		exitApp.setOnClickListener(new ToggleVisibilityListener(this, exitApp, exitLayout, cancelExit, exitAccount));

		exitLayout.setOnClickListener(new DismissDialogAndOpenListener(this, dialog));

		exitAccount.setOnClickListener(new ToggleFourViewsListener(this, exitAccount, confirmExit, cancelExit, exitApp));

		confirmExit.setOnClickListener(new DismissDialogAndCloseListener(this, dialog));

		cancelExit.setOnClickListener(new DismissDialogListener(this, dialog));

		dialog.show();
	}

	public void setPosition(int p) {
		position = p;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before any view exists, so loadCover always has a fallback image.
		loadDefaultBitmap();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fg_my_detail_info, null);
		// Read again on every view creation, and initViews' query depends on it.
		user = CurrentSession.getInstance().getCurrentUser();
		initViews(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the load in onCreate.
		DrawableUtils.recycle(defaultBitmap);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the counts when the page returns to the foreground. On first display this
		// follows the query started in initViews, so the callback can run twice.
		loadUserInfoSafely();
	}
	
	
	
	
}
