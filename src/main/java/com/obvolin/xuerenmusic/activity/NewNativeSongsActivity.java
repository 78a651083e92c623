package com.obvolin.xuerenmusic.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.view.sortedcontact.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewNativeSongsActivity extends BaseActivity2
{

	/**
	 * 响应广播
	 */
	private BroadcastReceiver queryReceiver = new NewNativeSongsReceiver(
			this);
	/**
	 * 列表项点击
	 */
	private AdapterView.OnItemClickListener itemClickListener = new NewNativeSongsItemClickListener(
			this);
	/**
	 * Each call is synchronized on its own, but a clear followed by addAll is not atomic as a
	 * pair.
	 */
	List songs = Collections.synchronizedList(new ArrayList<>());
	private SideBar sideBar;
	private TextView letterText;
	ListView songListView;
	NewNativeSongsAdapter songAdapter;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private ImageButton backButton;
	private android.view.View.OnClickListener backClickListener = new NewNativeSongsBackListener(
			this);

	private void initIcons()
	{
		this.sideBar = ((SideBar) findViewById(R.id.anns_sidebar));
		this.letterText = ((TextView) findViewById(R.id.anns_text));

		this.songListView = ((ListView) findViewById(R.id.anns_listview));
		this.songAdapter = new NewNativeSongsAdapter(this, this);
		this.songListView.setAdapter(this.songAdapter);
		this.songListView.setOnItemClickListener(this.itemClickListener);

		backButton = (ImageButton) this.findViewById(R.id.nns_ib_back);
		backButton.setOnClickListener(backClickListener);
	}

	private void registerConnectivityReceiver()
	{
		this.emptyLayout = ((RelativeLayout) findViewById(R.id.default_empty_layout));
		this.emptyText = ((TextView) findViewById(R.id.tv_empty_remind));
	
	}

	/**
	 * Needs emptyLayout and emptyText, so it must run after registerConnectivityReceiver. It
	 * refills songs but does not notify the adapter itself.
	 */
	final void registerMusicActionReceiver()
	{
		// 清空歌曲列表
		this.songs.clear();
		// 本地歌曲从本地歌曲库添加
		this.songs.addAll(MusicLibrary.getInstance().getSongs());

		// With no local songs, the empty layout and its reminder text replace the list.
		if (this.songs.size() == 0)
		{
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.emptyText.setText(R.string.native_empty_remind);
		}
		else
		{
			this.emptyLayout.setVisibility(View.GONE);
		}
	}

	private void registerWeixinReceiver()
	{
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("query_native_song_complete");
		// Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
		// because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerReceiver(this.queryReceiver, localIntentFilter);
	}

	private void registerMusicStateReceiver()
	{
		this.sideBar.setTextView(this.letterText);
		this.sideBar.setOnTouchingLetterChangedListener(new NewNativeSongsLetterListener(this));
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Only redraws the rows. The adapter null check covers intents that arrive before
		// initIcons has run.
		if (("com.android.music.metachanged".equals(intent.getAction()))
			&& (this.songAdapter != null))
		{
			this.songAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newnativesongs);
		// initIcons must run first, because registerMusicStateReceiver uses sideBar and
		// letterText.
		initIcons();
		registerConnectivityReceiver();
		registerMusicActionReceiver();
		registerWeixinReceiver();
		registerMusicStateReceiver();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(this.queryReceiver);
		super.onDestroy();
	}

}
