/*
 * Lists received invitations from MessageManager, with an empty-state text when there are none.
 * The constructor copies the messages into users; onFinishInflate binds the ListView and its
 * adapter and sets the empty text. Four gender icons, plain and gray, exist only while the layout
 * is attached and are recycled on detach. The adapter and click listeners are built with this
 * layout.
 */
package com.obvolin.xuerenmusic.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.util.DrawableUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReceiveMsgLayout extends RelativeLayout {

	private ListView listView;
	private TextView emptyText;

	/** 性别图标(普通/灰色) */
	BitmapDrawable manIcon, womanIcon, manGrayIcon, womanGrayIcon;
	/** 缓存收到的消息列表 */
	List<com.obvolin.xuerenmusic.model.UserStateInfo> users = Collections.synchronizedList(new ArrayList<com.obvolin.xuerenmusic.model.UserStateInfo>());

	/** 列表适配器 */
	private ReceiveInviteAdapter adapter;
	
	LayoutInflater inflater;
	
	private int itemPicHeight;
	
	private AdapterView.OnItemClickListener itemClickListener = new ReceiveMsgItemClickListener(this);
	View.OnClickListener avatarClickListener = new ReceiveMsgClickListener(this);
	
	WeakReference<Activity> activityRef; 

	public ReceiveMsgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		// Loaded in the constructor, so the list is filled before initViews builds the adapter and
		// checks for emptiness.
		loadUsers();
		itemPicHeight = (int) getResources().getDimension(R.dimen.item_msg_pic_height);
		// The cast requires the context to be an Activity. The weak reference keeps the layout
		// from holding that activity strongly.
		activityRef = new WeakReference<Activity>((Activity) context);
	}

	private void initViews() {
		emptyText = (TextView) findViewById(R.id.tv_empty_remind);

		listView = (ListView) findViewById(R.id.fg_invitation_listview);
		listView.setOnItemClickListener(itemClickListener);
		adapter = new ReceiveInviteAdapter(this);
		listView.setAdapter(adapter);

		refreshEmptyRemind();
	}

	/**
	 * 空提示
	 */
	private void refreshEmptyRemind() {
		// Any users hide the empty text; an empty list shows it.
		if (users.size() != 0) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setText(R.string.receive_invitation_empty);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	private void loadUsers() {
		users.clear();
		// A null result from MessageManager leaves the list empty.
		if (MessageManager.getInstance().getAllReceive() != null) {
			users.addAll(MessageManager.getInstance().getAllReceive());
		}
		Log.i("qq", "resetUserList " + users.size());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each icon loads only if null, since onDetachedFromWindow recycles and nulls all four so
		// the next attach reloads them.
		if (manIcon == null) {
			manIcon = DrawableUtils.loadDrawable(R.drawable.icon_msg_man);
		}
		if (womanIcon == null) {
			womanIcon = DrawableUtils.loadDrawable(R.drawable.icon_msg_woman);
		}
		if (manGrayIcon == null) {
			manGrayIcon = DrawableUtils.loadDrawable(R.drawable.icon_msg_man_gray);
		}
		if (womanGrayIcon == null) {
			womanGrayIcon = DrawableUtils.loadDrawable(R.drawable.icon_msg_woman_gray);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DrawableUtils.recycle(manIcon);
		DrawableUtils.recycle(womanIcon);
		DrawableUtils.recycle(manGrayIcon);
		DrawableUtils.recycle(womanGrayIcon);
		manIcon = null;
		womanIcon = null;
		manGrayIcon = null;
		womanGrayIcon = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
