/*
 * Shows a user's details in a vertical RecyclerView whose adapter and item animator are each
 * constructed with this layout. setUser resets the backing list to the user's avatar URL and
 * notifies the adapter once it exists. Two background drawables are loaded on attach and recycled
 * on detach. fetchUserInfo chains a FriendStatusTask and a FriendAddCallback through the
 * Observable helper and subscribes.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.DrawableUtils;
import com.obvolin.xuerenmusic.e.task.Observable;

import java.util.ArrayList;
import java.util.List;

public class UserDetailLayout extends RelativeLayout {

	UserDetailAdapter adapter;

	BitmapDrawable womanBackground;
	BitmapDrawable manBackground;

	int startIndex = 0;
	int endIndex = 1;

	UserInfo2 user;
	List<String> dataList = new ArrayList<String>();

	private RecyclerView recyclerView;

	public UserDetailLayout(Context context) {
		this(context, null);
	}

	public UserDetailLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserDetailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void fetchUserInfo(UserInfo2 userInfo) {
		Observable.create().fromCallableOnIo(new FriendStatusTask(this, userInfo))
				.doOnNextOnMain(new FriendAddCallback(this, userInfo))
				.subscribe();
	}

	TextView infoView;

	private void bindViews() {

		recyclerView = (RecyclerView) findViewById(R.id.vu_recyclerview);
		LinearLayoutManager llm = new LinearLayoutManager(
				SnowManApp.getInstance());
		// 1 is the vertical orientation.
		llm.setOrientation(1);
		recyclerView.setLayoutManager(llm);
		adapter = new UserDetailAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setItemAnimator(new UserDetailItemAnimator(this));
	}

	public void scrollToTop() {
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each drawable is loaded only if its field is null, so a reattach after a detach loads
		// fresh copies.
		if (womanBackground == null) {
			womanBackground = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_woman);
		}
		if (manBackground == null) {
			manBackground = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_man);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		DrawableUtils.recycle(womanBackground);
		DrawableUtils.recycle(manBackground);
		// Clearing the fields after recycling makes the next onAttachedToWindow reload the
		// drawables instead of reusing released ones.
		womanBackground = null;
		manBackground = null;
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private boolean pending = false;

	/**
	 * userInfo must not be null, because getAvatarUrl is called on it. The list always ends with
	 * exactly one entry. Before onFinishInflate the adapter is null, so only the data is stored.
	 */
	public void setUser(UserInfo2 userInfo) {
		dataList.clear();
		this.user = userInfo;
		dataList.add(user.getAvatarUrl());
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
