/*
 * List adapter over SameSongUsersActivity.users that shows each user's avatar, nickname and info,
 * plus one of three status views. getView reuses rows through SameSongUserViewHolder and tags the
 * invitation button with the row position. It works out the status from ChatHandler's pending
 * request list and the user's chatting flag. The countdown shown for a pending invitation only
 * changes when the list is redrawn.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.List;

class SameSongUserAdapter extends BaseAdapter {

	final SameSongUsersActivity activity;
	
	/**
	 * One listener serves every row; it finds its row through the position tag set in getView.
	 */
	private OnClickListener itemClickListener = new SameSongInviteClickListener(this);
	
	LayoutInflater inflater;

	public SameSongUserAdapter(SameSongUsersActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	// status 0: invite button, 1: invitation pending, 2: talking
	private void updateStatusViews(SameSongUserViewHolder holder, int status) {
		// Any exception while toggling is swallowed, so the views not yet set keep their earlier
		// visibility.
		try {
			holder.flagView.setVisibility(status == 0 ? View.VISIBLE
					: View.INVISIBLE);
			holder.timeView.setVisibility(status == 1 ? View.VISIBLE
					: View.INVISIBLE);
			holder.talkingView.setVisibility(status == 2 ? View.VISIBLE
					: View.INVISIBLE);
		} catch(Exception e) {}
	}

	@Override
	public int getCount() {
		return this.activity.users.size();
	}

	@Override
	public Object getItem(int location) {
		return this.activity.users.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position plus one, so the first row has id 1. Ids are not tied to a user
		// and shift when users are inserted at the top of the list.
		return position + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SameSongUserViewHolder holder;
		Log.e("c1","getView position=" +position+";size="+  this.activity.users.size() );
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_recommend_user_info, null);
			holder = new SameSongUserViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.irui_pic);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.irui_name);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.irui_userinfo);

			holder.flagView = (TextView) convertView
					.findViewById(R.id.irui_flag);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.irui_time);
			holder.talkingView = (TextView) convertView
					.findViewById(R.id.irui_talking);

			convertView.setTag(holder);
		} else {
			holder = (SameSongUserViewHolder) convertView.getTag();
		}

		// A position past the end of users keeps whatever content the recycled view already had.
		if(this.activity.users.size() > position) {
			UserInfo2 user = (UserInfo2) this.activity.users
					.get(position);
			
			ImageLoaderHelper.displayModelImage(user, holder.avatarView);

			holder.nameView.setText(user.getNickname());
			holder.infoView.setText(user.getInfoText());

			holder.flagView.setText(R.string.invitation);
			holder.flagView.setTag(Integer.valueOf(position));
			holder.flagView.setOnClickListener(itemClickListener);

			List<UserStateInfo> users = ChatHandler.getInstance()
					.getRequestUsers();
			// Chatting gives status 2, but a matching pending request below overrides it with 1.
			int status = user.isChatingStatus() ? 2 : 0;
			
			if(users != null) {
				// indexOf compares each UserStateInfo entry using UserInfo2.equals, so a match
				// depends on how that method treats those entries.
				int index = users.indexOf(user);
				if (index >= 0) {
					// seconds left of the 180-second invitation
					long sec = 180L - AppHelper.secondsSince(users
							.get(index).getTime());
					// If secondsSince returns 200, then 180 - 200 = -20 is clamped to 0; if it
					// returns 45, the view shows 135.
					if (sec < 0)
						sec = 0;
					holder.timeView.setText("" + sec);
					status = 1;
				}
			}

			updateStatusViews(holder, status);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// These overrides only add logging; both calls pass straight through to BaseAdapter.
		Log.e("c1","notifyDataSetChanged");
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		Log.e("c1","notifyDataSetInvalidated");
		super.notifyDataSetInvalidated();
	}

}
