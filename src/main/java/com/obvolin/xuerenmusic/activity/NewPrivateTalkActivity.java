package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.MessageDbHelper;
import com.obvolin.xuerenmusic.chat.MessageListener;
import com.obvolin.xuerenmusic.chat.PrivateMessageManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.EmojiActionCallback;
import com.obvolin.xuerenmusic.view.SimpleTextSendLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewPrivateTalkActivity extends BaseActivity2
{
	/** 自己与对方的聊天记录(本地) */
	private MessageDbHelper talkStore;

	private ImageButton backButton;
	private ImageView avatarView;
	private TextView titleText;
	private ListView messageList;
	List messages = Collections.synchronizedList(new ArrayList<>());
	private NewPrivateTalkAdapter messageAdapter;
	SimpleTextSendLayout inputLayout;
	RelativeLayout rootLayout;
	int pendingPosition = -1;
	int lastPosition = -1;
	private View headerView;
	private View footerView;
	String peerSnowId;
	UserInfo2 talkUser;
	private MessageListener talkListener = new NewPrivateTalkQueryListener(this);

	private android.view.View.OnClickListener rootClickListener = new NewPrivateTalkSendClickListener(this);
	private EmojiActionCallback inputClickListener = new NewPrivateTalkEmptyCallback(this);
	private android.view.View.OnClickListener backClickListener = new NewPrivateTalkBackListener(this);

	/**
	 * paramUserInfo must be non-null; its avatar URL and nickname are read without checks.
	 */
	void bindUser(UserInfo2 paramUserInfo)
	{
		ImageLoaderHelper.displayImage(paramUserInfo.getAvatarUrl(), this.avatarView);
		this.titleText.setText(paramUserInfo.getNickname());
	}

	View.OnClickListener avatarClickListener = new NewPrivateTalkProfileListener(this);

	private void initIcons()
	{

		this.backButton = ((ImageButton) findViewById(R.id.apt_ib_back));
		this.backButton.setOnClickListener(backClickListener);

		this.avatarView = ((ImageView) findViewById(R.id.apt_iv_user_pic));
		this.avatarView.setOnClickListener(this.avatarClickListener);

		this.titleText = ((TextView) findViewById(R.id.apt_tv_title));

		this.messageList = ((ListView) findViewById(R.id.apt_listview));

		// Header and footer are two separate inflations of the same layout, since one view can't
		// be added twice. On older Android versions they must be added before setAdapter.
		headerView = LayoutInflater.from(this).inflate(R.layout.pri_talk_head_view, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.pri_talk_head_view, null);

		this.messageList.addHeaderView(headerView);
		this.messageList.addFooterView(footerView);
		this.messageAdapter = new NewPrivateTalkAdapter(this, this);
		this.messageList.setAdapter(this.messageAdapter);
		registerMusicActionReceiver();

		this.inputLayout = ((SimpleTextSendLayout) findViewById(R.id.apt_input_zone));
		this.inputLayout.setETClickEvent(this.inputClickListener);
	}

	private void registerConnectivityReceiver()
	{
		Intent localIntent = getIntent();
		if (localIntent != null)
		{
			// If the extra is absent, peerSnowId stays null. The listener is still set and the
			// fetch still runs.
			this.peerSnowId = localIntent.getStringExtra("snowId");
			Log.d("pp", "snowId=" + this.peerSnowId);
			// The listener is stored in a singleton. onDestroy sets it back to null so the manager
			// stops calling this activity.
			PrivateMessageManager.getInstance().setListener(this.talkListener);
			registerMusicStateReceiver();
		}
	}

	private void registerMusicActionReceiver()
	{
		this.rootLayout = ((RelativeLayout) findViewById(R.id.apt_layout));
		this.rootLayout.setOnClickListener(this.rootClickListener);
		// A global layout listener fires on every layout pass, not once.
		this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new NewPrivateTalkLayoutListener(this));
	}

	final void registerWeixinReceiver()
	{
		// Replaces the list reference with the one the manager returns, instead of copying into
		// the existing list.
		this.messages = PrivateMessageManager.getInstance().getMessages();
		if (this.messageAdapter != null)
		{
			this.messageAdapter.notifyDataSetChanged();
		}
	}

	private void registerMusicStateReceiver()
	{
		// With no network, only a toast is shown and the peer's profile is never fetched in this
		// activity.
		if (!HttpHelper.isNetworkAvailable())
		{
			Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}
		else
		{
			Observable.create()
			.fromCallableOnIo(new NewPrivateTalkUserProvider(this))
			.doOnNextOnMain(new NewPrivateTalkUserInfoCallback(this))
			.subscribe();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_talk);
		// Views and the adapter must exist before registerConnectivityReceiver attaches the
		// listener and starts the fetch.
		initIcons();

		this.talkStore = new MessageDbHelper(SnowManApp.getInstance());
		registerConnectivityReceiver();

	}

	@Override
	protected void onDestroy()
	{
		// Cleared before super.onDestroy, so the singleton holds no reference to this destroyed
		// activity.
		PrivateMessageManager.getInstance().setListener((MessageListener)null);
		super.onDestroy();
	}
}
