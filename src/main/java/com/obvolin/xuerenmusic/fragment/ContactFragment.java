/*
 * Shows the user's friends as an alphabetical list with a letter side bar and an invite entry on
 * top. onCreate loads icons, builds the list from FriendManager and registers a listener that
 * rebuilds it whenever friends load or fail; onDestroy unregisters the listener and recycles the
 * icons. Each friend becomes a SortModel filed under the first pinyin letter of its nickname; the
 * list is sorted, then a star row is put at index 0. A header view sits above the adapter rows, so
 * list positions are one higher than indexes into contacts.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.ChooseSongActivity;
import com.obvolin.xuerenmusic.activity.PositionHolder;
import com.obvolin.xuerenmusic.chat.FriendListener;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.view.sortedcontact.PinyinUtil;
import com.obvolin.xuerenmusic.view.sortedcontact.SideBar;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModelComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactFragment extends BaseFragment {
	

	ListView contactList;
	List contacts = Collections.synchronizedList(new ArrayList());;
	private SideBar sideBar;
	private TextView dialogText;
	SortedContactAdapter adapter;
	private View headerView;
	
	private PositionHolder scrollListener;
	private String headTag = "head_view";
	BitmapDrawable itemBg0, itemBg1, itemBg2, itemBg3 ,weixinIcon,manIcon,womanIcon;
	private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
	/**
	 * Both outcomes rebuild from whatever FriendManager now holds, so a failed load still shows
	 * the invite row.
	 */
	private FriendListener contactListener = new FriendListener() {

		@Override
		public void onFriendsLoaded() {
			refresh();
		}

		@Override
		public void onFriendsFailed() {
			refresh();
		}
	};
	
	private void bindViews(View parent) {
		sideBar = (SideBar) parent.findViewById(R.id.sidrbar);
		dialogText = (TextView) parent.findViewById(R.id.dialog);

		contactList = (ListView) parent.findViewById(R.id.sortlist);
		contactList.setOnItemClickListener(itemClickListener);

		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.headview_message, null);
			// The tag lets updateHeaderOffset tell whether the first visible child is still the
			// header.
			headerView.setTag(headTag);
		contactList.addHeaderView(headerView);

		adapter = new SortedContactAdapter(this);
		contactList.setAdapter(adapter);
		contactList.setOnScrollListener(new ContactScrollListener(this));
		sideBar.setTextView(dialogText);

		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

	}

	/**
	 * A pinyin that starts with A–Z is filed under that upper-case letter; empty pinyin or any
	 * other first character goes under "#". For example "zhang" gives "Z" and "3d" gives "#". When
	 * pinyin conversion fails, that user is logged and left out.
	 */
	private void buildContacts(List users) {
		for (int i = 0; i < users.size(); i++) {

			try {
				SortModel sortModel = new SortModel();

				UserInfo2 user = (UserInfo2) users.get(i);

				sortModel.setUserInfo(user);
				sortModel.setName(user.getNickname());
				String pinyin = PinyinUtil.toPinyin(user.getNickname());

				String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");

				}
				contacts.add(sortModel);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				Log.i("cg", "exception: " + e.toString());
				e.printStackTrace();
			}

		}
	}

	private void loadIcons() {
		itemBg0 = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg0);
		itemBg1 = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg1);
		itemBg2 = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg2);
		itemBg3 = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg3);

		weixinIcon = DrawableUtils.loadDrawable(R.drawable.icon_weixin);
		manIcon = DrawableUtils.loadDrawable(R.drawable.icon_sex_man);
		womanIcon = DrawableUtils.loadDrawable(R.drawable.icon_sex_woman);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FriendManager.getInstance().setListener(null);
		DrawableUtils.recycle(itemBg0);
		DrawableUtils.recycle(itemBg1);
		DrawableUtils.recycle(itemBg2);
		DrawableUtils.recycle(itemBg3);

		DrawableUtils.recycle(weixinIcon);
		DrawableUtils.recycle(manIcon);
		DrawableUtils.recycle(womanIcon);
	}
	/**
	 * Reports how far the list has scrolled past the header. While the header is the first child,
	 * the offset is its top as a positive number, for example a top of -40 gives 40. Once the
	 * header is off screen, the offset is its full height, and an empty list gives 0.
	 */
	final void updateHeaderOffset() {
		if (scrollListener != null) {
			View view = contactList.getChildAt(0);
			if (view == null) {
				Log.i("vv", "view is empty");
				scrollListener.setPosition(0);
			} else {
				if(headTag.equals(view.getTag())){
					Log.i("vv", "view top="+headerView.getTop());
					scrollListener.setPosition(Math.abs(headerView.getTop()));
				}else{
					Log.i("vv", "view height="+headerView.getHeight());
					scrollListener.setPosition(Math.abs(headerView.getHeight()));
				}
			}
		}
	
	}

	final void inviteWeixin() {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), ChooseSongActivity.class);
		intent.putExtra("isInviteWeixin", true);
		startActivity(intent);
		// getActivity must be non-null here, which holds when this runs from a row tap while the
		// fragment is attached.
		getActivity().overridePendingTransition(R.anim.anim_activity_push_up,
				R.anim.anim_activity_keep);

	}
	private void reload() {
		loadContacts();
	}
	
	private void loadContacts() {
		// Clearing first keeps repeated refreshes from duplicating rows, and sorting before adding
		// the star row leaves that row at index 0.
		contacts.clear();
		List users = FriendManager.getInstance().getFriends();
		if (users.size() > 0) {
			buildContacts(users);
			Collections.sort(contacts, new SortModelComparator());
		}
		addInviteHeader();
	}
	
	private void addInviteHeader() {
		SortModel headContact = new SortModel();
		headContact.setName(SnowManApp.getInstance().getString(
				R.string.invite_weixin_friends));
		// The star is used only for the invite row; friends only ever get A–Z or "#".
		headContact.setSortLetters("☆");
		contacts.add(0, headContact);
	
	}

	public void refresh() {
		loadContacts();

		// The adapter is null until onCreateView runs, but the data is rebuilt anyway, so the
		// adapter sees it once it is created.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setScrollListener(PositionHolder scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		loadIcons();
		reload();
		FriendManager.getInstance().setListener(contactListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_contact,
				null);
		Log.i("cf", "on create view...");
		bindViews(view);
		return view;
	}
}
