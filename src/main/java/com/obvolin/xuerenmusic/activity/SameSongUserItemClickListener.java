/*
 * Row click handler that opens UserInvitationDetailActivity for the tapped user. It passes the
 * user's snow id, type 1, and the activity's song name and artist as extras.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SameSongUserItemClickListener implements OnItemClickListener {

	final SameSongUsersActivity activity;
	
	SameSongUserItemClickListener(SameSongUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("c1","onItemClick position=" +position+";id=" + id+";mUserList=" + activity.users);
		// A position at or past the list end falls back to the last user; with 5 users, position 5
		// opens index 4.
		int defPos = position >=activity. users.size() ? activity.users.size()-1 : position;
		Intent intent = new Intent();
		intent.setClass(activity, UserInvitationDetailActivity.class);
		intent.putExtra("intent_snowid", activity.users.get(defPos).getSnowUid());
		intent.putExtra("intent_type", 1);
		intent.putExtra("intent_songname", activity.songName);
		intent.putExtra("intent_artist", activity.artistName);
		activity.startActivity(intent);
	}

}
