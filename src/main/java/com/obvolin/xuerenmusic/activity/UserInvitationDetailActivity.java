/*
 * Shows a user's invitation card and lets the viewer invite them. onCreate reads the intent,
 * starts two loader threads with this activity, then binds the views. registerWeixinReceiver fills
 * the card from songInfo and songDetail; it does nothing while songInfo is null and runs again
 * from onInitialize and onResume. The invite button is in one of three states: talking, already
 * requested with a countdown, or ready to invite.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.List;

public class UserInvitationDetailActivity extends BaseActivity2 {

	private View.OnClickListener inviteClickListener = new InviteClickListener(this);

	/**
	 * 0 labels the button as an invitation to talk, any other value as one to listen; 1 also
	 * builds songDetail from the intent.
	 */
	int fromType;

	com.obvolin.xuerenmusic.model.UserInfo2 songInfo;

	/**
	 * Only built from the intent when fromType is 1; otherwise it stays unset here.
	 */
	com.obvolin.xuerenmusic.model.SongInfo songDetail;

	String snowId;

	InvitationHandler dataListener;

	private ImageView avatarView;

	private TextView nameText, descriptionText, detailText;

	private Button inviteButton;

	private ImageButton backButton;

	private void initIcons() {
		Intent intent = getIntent();
		snowId = intent.getStringExtra("intent_snowid");
		fromType = intent.getIntExtra("intent_type", 0);
		LogHelper.logMessage(TAG, "user-invite mFrom=" + fromType);

		// Artist and title come from the "intent_artist" and "intent_songname" extras.
		if (fromType == 1) {
			songDetail = new com.obvolin.xuerenmusic.model.SongInfo();
			songDetail.setArtist(intent.getStringExtra("intent_artist"));
			songDetail.setTitle(intent.getStringExtra("intent_songname"));
		}

		// Both threads are started with this activity; they are started here, before the views are
		// bound in onCreate.
		new InvitationSongLoadThread(this).start();
		new InvitationUserLoadThread(this).start();
	}

	@Override
	protected void onInitialize() {
		registerWeixinReceiver();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinvitation_detail);

		// Assigned before initIcons starts the threads, so it is already set when they run.
		dataListener = new InvitationHandler(this);

		initIcons();
		registerMusicActionReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the card on each return, so talk and request state shown is current.
		registerWeixinReceiver();
	}

	private void registerConnectivityReceiver() {
		backButton = (ImageButton) findViewById(R.id.aud_back);
		backButton.setOnClickListener(new CloseClickListener2(this));
	}

	private void registerMusicActionReceiver() {
		registerConnectivityReceiver();
		avatarView = (ImageView) findViewById(R.id.aud_avatar);
		nameText = (TextView) findViewById(R.id.aud_name);
		descriptionText = (TextView) findViewById(R.id.aud_text);
		detailText = (TextView) findViewById(R.id.aud_text2);
		inviteButton = (Button) findViewById(R.id.aud_invitation);
		inviteButton.setOnClickListener(inviteClickListener);
	}

	/**
	 * sex 0 picks the female words (she, her) and any other value the male ones.
	 */
	final void registerWeixinReceiver() {
		if (songInfo != null) {
			int sex = songInfo.getSex();
			ImageLoaderHelper.displayModelImage(songInfo, avatarView);
			nameText.setText(songInfo.getNickname());
			// The listening line and song text are set only when songDetail is not empty;
			// otherwise those views keep what they had.
			if (!AppHelper.isSongInfoEmpty(songDetail)) {
				descriptionText.setText(getString(
						R.string.people_listening,
						getString(sex == 0 ? R.string.she : R.string.he)));
				detailText.setText(songDetail.getTitle() + " "
						+ songDetail.getArtist());
			}
			// An active chat disables the button with "now talking".
			boolean status = songInfo.isChatingStatus();
			if (status) {
				inviteButton.setText(R.string.now_talking);
				inviteButton.setEnabled(false);
				inviteButton.setTextColor(getResources().getColor(R.color.title_bg));
			} else {
				// A pending request disables the button and shows the seconds left, 180 minus the
				// age and never below 0; a request made 30 seconds ago shows 150.
				List list = ChatHandler.getInstance().getRequestUsers();
				int index = AppHelper.indexOfItem(list,
						songInfo);
				if (index >= 0) {
					UserStateInfo item = (UserStateInfo) list.get(index);
					long elapsed = 180L - AppHelper.secondsSince(item.getTime());
					if (elapsed < 0L) {
						elapsed = 0;
					}
					inviteButton.setText(getString(
							R.string.now_invitation, elapsed));
					inviteButton.setEnabled(false);
					inviteButton.setTextColor(getResources().getColor(R.color.title_bg));
				} else {
					LogHelper.logFormatted(TAG, "user-invite mFrom=%d",
							fromType);
					// With no chat and no request, the button is enabled in dark grey with the
					// talk or listen wording chosen by fromType.
					inviteButton.setText(getString(
							fromType == 0 ? R.string.invite_together_talk
									: R.string.invite_together_listen,
							getString(sex == 0 ? R.string.her : R.string.him)));
					inviteButton.setEnabled(true);
					inviteButton.setTextColor(Color.DKGRAY);
				}
			}
		}
	}

}
