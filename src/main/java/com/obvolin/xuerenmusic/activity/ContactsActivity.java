/*
 * Lists the user's friends, sorted by the first pinyin letter of each nickname, with a side bar
 * for jumping between letters, so a song can be requested with one of them. onCreate binds the
 * views and builds and sorts contacts, the list it shares with ContactsAdapter. It then reads the
 * title and artist extras and fetches song info through AppHelper into ContactsUserListener.
 * Tapping a row calls sendToContact, which sends targetUser as the song and closes the screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.view.sortedcontact.ContactsAdapter;
import com.obvolin.xuerenmusic.view.sortedcontact.PinyinUtil;
import com.obvolin.xuerenmusic.view.sortedcontact.SideBar;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactsActivity extends BaseActivity2 {
	private ImageButton backButton;
	ListView contactListView;
	private SideBar sideBar;
	private TextView dialogText;
	ContactsAdapter contactAdapter;
	/**
	 * Holds SortModel rows. The adapter receives this same list object, so clearing or sorting it
	 * changes what the list shows.
	 */
	List contacts = Collections
			.synchronizedList(new ArrayList());
	/**
	 * Sent as the song in every request, and starts as an empty SongInfo.
	 */
	SongInfo targetUser = new SongInfo();
	private View.OnClickListener backClickListener = new ContactsBackClickListener(
			this);
	private AdapterView.OnItemClickListener itemClickListener = new ContactsItemClickListener(
			this);

	/**
	 * Each friend becomes a row keyed by the first letter of the nickname's pinyin. A pinyin
	 * starting with "z" gives "Z", while an empty pinyin or one starting with a non-letter gives
	 * "#". A conversion failure logs the error and skips only that friend.
	 */
	private void buildContactItems(List list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				SortModel infoSortModel = new SortModel();
				UserInfo2 userInfo = (UserInfo2) list
						.get(i);
				infoSortModel.setUserInfo(userInfo);
				infoSortModel.setName(userInfo.getNickname());
				String pinyin = PinyinUtil.toPinyin(userInfo
						.getNickname());
				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
				if (sortString.matches("[A-Z]")) {
					infoSortModel.setSortLetters(sortString.toUpperCase());
				} else {
					infoSortModel.setSortLetters("#");
				}
				this.contacts.add(infoSortModel);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				Log.i("cg", "exception: " + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * The header view sits at position 0, so position must be at least 1. Toast duration 1 is
	 * Toast.LENGTH_LONG.
	 */
	void sendToContact(int position) {
		// position counts the list header view, hence the offset
		ChatHandler.getInstance().requestSameSong(
				((SortModel) contacts
						.get(position - 1)).getUserInfo(), this.targetUser);
		Toast.makeText(this,
				R.string.remind_requested, 1)
				.show();
		finish();
	}

	private void initIcons() {
		Intent intent = getIntent();
		if (intent != null) {
			shareSong(intent.getStringExtra("title"),
					intent.getStringExtra("artist"));
		}
	}

	private void registerConnectivityReceiver() {
		backButton = (ImageButton) findViewById(R.id.ac_back);
		backButton.setOnClickListener(this.backClickListener);
		sideBar = (SideBar) findViewById(R.id.ac_sidrbar);
		dialogText = (TextView) findViewById(R.id.ac_dialog);
		contactListView = (ListView) findViewById(R.id.ac_lv_fri);
		contactListView.addHeaderView(LayoutInflater.from(this).inflate(
				R.layout.contacts_head_view, null));
		contactListView.setOnItemClickListener(this.itemClickListener);
	}

	/**
	 * Starts loading the current user's avatar at the 150 size into ContactsImageLoadListener,
	 * then finishes the activity right away without waiting for the image.
	 */
	final void registerMusicActionReceiver() {
		String userIconUrl = ImageLoaderHelper.toSizedUrl(CurrentSession
				.getInstance().getCurrentUser().getAvatarUrl(), 150);
		ImageLoader.getInstance().loadImage(userIconUrl,
				new ContactsImageLoadListener(this));
		finish();
	}

	/**
	 * The contacts must be built before the adapter is created and set, so the first draw already
	 * has sorted rows.
	 */
	private void registerWeixinReceiver() {
		this.sideBar.setTextView(this.dialogText);
		this.sideBar.setOnTouchingLetterChangedListener(new ContactsSectionListener(
				this));
		registerMusicStateReceiver();
		contactAdapter = new ContactsAdapter(this, contacts);
		contactListView.setAdapter(this.contactAdapter);
	}

	/**
	 * Rebuilds contacts from FriendManager's friend list. An empty friend list leaves contacts
	 * empty and skips sorting.
	 */
	private void registerMusicStateReceiver() {
		contacts.clear();
		List fris = FriendManager.getInstance().getFriends();
		Log.i("ad", "infos=" + fris);
		if (fris.size() > 0) {
			this.buildContactItems(fris);
			Collections.sort(this.contacts,
					new SortModelComparator());
		}
	}

	/**
	 * Does nothing unless both the song name and the artist are non-empty.
	 */
	public void shareSong(String songName, String artist) {
		if (!AppHelper.isEmpty(songName) && !AppHelper.isEmpty(artist)) {
			AppHelper.fetchSongInfo(songName, artist,
					new ContactsUserListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		this.registerConnectivityReceiver();
		this.registerWeixinReceiver();
		this.initIcons();
	}

	@Override
	protected void onDestroy() {
		// The adapter is null if creation stopped before registerWeixinReceiver.
		if (contactAdapter != null) {
			contactAdapter.releaseDrawables();
		}
		super.onDestroy();
	}
}
