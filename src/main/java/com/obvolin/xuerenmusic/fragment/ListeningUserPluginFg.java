/*
 * Shows how many people listen to a song and up to five of their avatars. setSong stores the song
 * and starts a load. With no network, the count text is set to 0 and nothing is fetched. Otherwise
 * UsersLoader runs on an IO thread and UsersLoadCallback gets the result on the main thread.
 * showListening writes the song's play count and fills the avatar slots from a timeline. An upload
 * broadcast receiver is registered on the host activity when the view is built and unregistered
 * when the view is destroyed.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.model.PagedTimeline;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class ListeningUserPluginFg extends BaseFragment {

	Activity activity;

	SongInfo song;

	private RelativeLayout layout;

	private List avatarViews;

	private ImageButton moreButton;

	private TextView listeningText;

	/**
	 * Slot i in this array shows timeline item i, so the order of these ids decides which user
	 * appears where.
	 */
	private int[] avatarIds = new int[] { R.id.flu_user1, R.id.flu_user2,
			R.id.flu_user3, R.id.flu_user4, R.id.flu_user5 };

	/**
	 * The same listener instance is attached to both the more button and the whole layout.
	 */
	private View.OnClickListener clickListener = new PlayClickListener(this);

    boolean isListening = true;

	/**
	 * Returns null when the timeline is missing or has no item at position, so the caller hides
	 * that avatar slot.
	 */
	private UserInfo2 getUserAt(int position, PagedTimeline timeline) {
		// The size check keeps short timelines in range: with 3 items, positions 3 and 4 return
		// null instead of throwing.
		if (timeline == null
				|| AppHelper.isListEmpty(timeline.getItems()) || position >= timeline.getItems().size()) {
			return null;
		}
		return (UserInfo2) timeline.getItems().get(position);
	}

	/**
	 * Relies on initViews having run, because the offline branch writes straight to listeningText.
	 */
	final void loadListeningUsers() {
		if (!HttpHelper.isNetworkAvailable()) {
			listeningText.setText(getString(
					R.string.title_songdetail_they_listen, 0));
			return;
		}
		// The fetch runs off the main thread and the callback runs back on it, so the callback can
		// touch views.
		Observable.create().fromCallableOnIo(new UsersLoader(this))
				.doOnNextOnMain(new UsersLoadCallback(this)).subscribe();
	}

	private void initViews(View view) {
		moreButton = (ImageButton) view.findViewById(R.id.flu_more);
		moreButton.setOnClickListener(clickListener);
		listeningText = (TextView) view.findViewById(R.id.flu_listening_text);
		// The text stays hidden until showListening fills it in.
		listeningText.setVisibility(View.GONE);
		avatarViews = new ArrayList();
		for (int i = 0; i < avatarIds.length; i++) {
			ImageView iv = (ImageView) view.findViewById(avatarIds[i]);
			avatarViews.add(iv);
		}

		layout = (RelativeLayout) view.findViewById(R.id.flup_layout);
		layout.setOnClickListener(clickListener);
	}

	private void updateAvatars(PagedTimeline timeline) {
		// Every slot is either hidden or refilled, so slots left from an earlier, longer timeline
		// do not stay visible.
		for (int i = 0; i < avatarViews.size(); i++) {
			ImageView avatar = (ImageView) avatarViews.get(i);
			UserInfo2 user = getUserAt(i, timeline);
			if (user == null) {
				avatar.setVisibility(View.GONE);
			} else {
				avatar.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayModelImage(user, avatar);
			}
		}
	}

	final void showListening(boolean hasListeners, PagedTimeline timeline) {
		LogHelper.logMessage("listening", song.getPlayCount() + "");
		// The number shown comes from the song's play count, not from how many users the timeline
		// holds.
		listeningText.setText(getString(R.string.title_songdetail_they_listen,
				song.getPlayCount()));
		listeningText.setVisibility(View.VISIBLE);
		updateAvatars(timeline);
	}
	
	public void setSong(SongInfo song) {
		this.song = song;
		loadListeningUsers();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fg_listening_users_plugin, null);
		initViews(root);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.music.upload");
		// Paired with the unregister call in onDestroyView, so each created view registers the
		// receiver exactly once.
		getActivity().registerReceiver(uploadReceiver, filter );

        return root;
	}
	
	/**
	 * The field initializer runs at construction, so the receiver exists before onCreateView
	 * registers it.
	 */
	private BroadcastReceiver uploadReceiver = new MusicUploadReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(uploadReceiver);
	}
	
}
