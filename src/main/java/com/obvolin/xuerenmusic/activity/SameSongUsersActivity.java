/*
 * Shows the users who listen to one song, named by the intent's song and artist extras, in a
 * pull-to-refresh list with a sex filter. onCreate reads the extras, wires the header, list and
 * filter popup, then starts the first load. loadUsers sets the loading flag, asks AppHelper for
 * the song info and starts SameSongCountThread. stopRefreshing clears the flag and ends the list's
 * refresh. The paging fields cursor, lastSeenId, cursorIndex and hasMore are shared with the
 * helper classes built from this activity, and they are reset together before each reload from the
 * start.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.view.DragRefreshListView;
import com.obvolin.xuerenmusic.view.RefreshScrollCallback;
import com.obvolin.xuerenmusic.view.SexMenuPopup;
import com.obvolin.xuerenmusic.view.SexSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SameSongUsersActivity extends BaseActivity2 {
	public SameSongUsersActivity() {
		pageSize = 20;
		users = new ArrayList();
		// Long.MAX_VALUE is the cursor's starting value; registerKillProcessReceiver restores it,
		// with -1 for lastSeenId and cursorIndex, whenever the list reloads from the start.
		cursor = 0x7fffffffffffffffL;
		lastSeenId = -1L;
		cursorIndex = -1;
		hasMore = true;
		// -1 means no filter; this value is handed to SexMenuPopup in loginSilently and mapped to
		// a label by updateSexChoiceText.
		sexFilter = -1;
		itemClickListener = new SameSongUserItemClickListener(this);
		sexSelectListener = new SameSongTabChangeListener(this);
		sexClickListener = new SameSongSortClickListener(this);
		scrollListener = new SameSongScrollListener(this);
	}

	private ImageView backButton;
	private TextView headerText;
	private TextView listeningText;
	int listenerCount;
	private final int pageSize;
	String artistName;
	long cursor;
	int cursorIndex;
	int sexFilter;
	List<com.obvolin.xuerenmusic.model.UserInfo2> users;
	String songName;
	private TextView songInfoText;
	LinearLayout sexChoiceLayout;
	private DragRefreshListView userList;
	private TextView sexChoiceText;
	SameSongUserAdapter userAdapter;
	SameSongUsersHandler loader;
	SexMenuPopup sexPopup;
	private AdapterView.OnItemClickListener itemClickListener;
	private SexSelectListener sexSelectListener;
	private View.OnClickListener sexClickListener;
	private RefreshScrollCallback scrollListener;
	boolean loading; // 不能多次刷新的标志
	boolean hasMore; // 是否有下一页的标志

	long lastSeenId;

	private void initHeader() {
		backButton = (ImageView) findViewById(R.id.ssut_back);
		headerText = (TextView) findViewById(R.id.ssut_text1);
		listeningText = (TextView) findViewById(R.id.ssut_text2);
		songInfoText = (TextView) findViewById(R.id.ssut_text3);
		backButton.setOnClickListener(new SameSongUsersFinishListener(this));
	}

	private void registerMusicActionReceiver() {
		initHeader();
		userList = (DragRefreshListView) findViewById(R.id.ur_list);
		userAdapter = new SameSongUserAdapter(this, this);
		userList.setAdapter(userAdapter);
		userList.setScrollEvent(scrollListener);
		sexChoiceLayout = (LinearLayout) findViewById(R.id.ur_op_sex_choice);
		userList.setOnItemClickListener(itemClickListener);
		sexChoiceText = (TextView) findViewById(R.id.ur_op_sex_text);
		sexChoiceLayout.setOnClickListener(sexClickListener);
		updateSexChoiceText();
	}

	private void registerWeixinReceiver() {
		Intent intent = getIntent();
		songName = intent.getStringExtra("intent_song");
		artistName = intent.getStringExtra("intent_artist");
	}

	final void registerMusicStateReceiver() {
		if (listeningText != null && songInfoText != null) {
			listeningText.setText(
					getString(R.string.people_listening, new Object[] { Integer.valueOf(listenerCount) }));
			// String.valueOf and StringBuilder turn a missing extra into the text null, so a
			// missing song name shows as "null" followed by the artist.
			songInfoText.setText((new StringBuilder(String.valueOf(songName))).append(" ").append(artistName).toString());
		}
	}

	final void registerKillProcessReceiver() {
		// A reload requested while a load is running is dropped, so the list and paging state are
		// never reset under a load in progress.
		if (!loading) {
			hasMore = true;
			// The rows are cleared and the adapter notified before loading, so old rows vanish at
			// once instead of mixing with the first new page.
			users.clear();
			cursor = 0x7fffffffffffffffL;
			lastSeenId = -1L;
			cursorIndex = -1;
			if (userAdapter != null) {
				userAdapter.notifyDataSetChanged();
			}
			loadUsers();
		}
	}

	private void loginSilently() {
		sexPopup = new SexMenuPopup(this, sexFilter, sexSelectListener);
	}

	final void updateSexChoiceText() {
		if (sexChoiceText != null) {
			// The nested ternary maps -1 to R.string.all and 1 to R.string.man; any other value,
			// such as 0 or 2, gives R.string.woman.
			String s = getString(sexFilter != -1 ? sexFilter != 1 ? R.string.woman : R.string.man : R.string.all);
			sexChoiceText.setText(s);
		}
	}

	final void loadUsers() {
		loading = true;
		// Both the song lookup and the count thread start here, and loading stays true until
		// stopRefreshing runs.
		initIcons();
		(new SameSongCountThread(this)).start();
	}

	final void stopRefreshing() {
		loading = false;
		userList.finishRefresh();
	}

	@Override
	protected void onInitialize() {
		if (userAdapter != null) {
			userAdapter.notifyDataSetChanged();
		}
	}

	protected void initIcons() {
		AppHelper.fetchSongInfo(songName, artistName, new SameSongUsersLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.user_recommend);
		// The song and artist extras must be read before the header text is set and before the
		// first load uses them.
		registerWeixinReceiver();
		loader = new SameSongUsersHandler(this);
		users = new ArrayList();
		registerMusicActionReceiver();
		registerMusicStateReceiver();
		loginSilently();
		// This is the first load; it always runs because loading starts false.
		registerKillProcessReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (userAdapter != null) {
			userAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
