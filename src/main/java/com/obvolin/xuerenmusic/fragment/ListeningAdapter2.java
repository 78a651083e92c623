/*
 * Shows OwnerWithSongFg.users as a grid with three avatars per list row. getCount turns the user
 * count into a row count, and getView reuses row views through ListeningViewHolder2. bindRow maps
 * each row position to three consecutive indices in the shared list. Each avatar gets a random
 * placeholder color before its thumbnail loads, and its tag holds the UserInfo2 that the shared
 * AvatarClickListener reads.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.Random;

class ListeningAdapter2 extends BaseAdapter{
	final OwnerWithSongFg fragment;
	
	/**
	 * Placeholder colors from R.array.square_filter_color_bg. The array must have at least one
	 * entry, because Random.nextInt rejects a bound of zero.
	 */
	private int[] bgColors;

	/**
	 * A single listener serves every avatar in every row and finds the tapped user through the
	 * view's tag.
	 */
	private View.OnClickListener avatarClickListener = new AvatarClickListener(this);
	
	public ListeningAdapter2(OwnerWithSongFg fg){
		fragment = fg;
		
		bgColors = fragment.getResources().getIntArray(R.array.square_filter_color_bg);
	}
	
	private int randomBgColor(){
		int len = bgColors.length;
		int seed = new Random().nextInt(len);
		return bgColors[seed];
	}
	
	// 每行最多显示三个用户
	private void bindRow(ListeningViewHolder2 holder, int position){
		// Row 2 covers users 6, 7 and 8. With 7 users, avatar1 shows user 6, and avatar2 and
		// avatar3 are hidden because index 7 is already out of range.
		int startIdx = position * 3;
		if(startIdx < fragment.users.size()){
			UserInfo2 user = (UserInfo2)fragment.users.get(startIdx);
			holder.avatar1.setTag(user);
			holder.avatar1.setImageDrawable(new ColorDrawable(randomBgColor()));
			ImageLoaderHelper.displayThumbnail(user.getAvatarUrl(), holder.avatar1);
		}else{
			return;
		}
		
		int nextIdx = startIdx + 1;
		if(nextIdx >= fragment.users.size()){
			// INVISIBLE keeps the empty slots' space, so a short last row keeps the same spacing
			// as full rows.
			holder.avatar2.setVisibility(View.INVISIBLE);
			holder.avatar3.setVisibility(View.INVISIBLE);
			return;
		}else{
			// Visibility is restored here because a recycled row may have been hidden by an
			// earlier bind to a shorter last row.
			holder.avatar2.setVisibility(View.VISIBLE);
			
			UserInfo2 user = (UserInfo2)fragment.users.get(nextIdx);
			holder.avatar2.setImageDrawable(new ColorDrawable(randomBgColor()));
			holder.avatar2.setTag(user);
			ImageLoaderHelper.displayThumbnail(user.getAvatarUrl(), holder.avatar2);
		}
		
		int next2Idx = nextIdx + 1;
		if(next2Idx >= fragment.users.size()){
			holder.avatar3.setVisibility(View.INVISIBLE);
			return;
		}else{
			holder.avatar3.setVisibility(View.VISIBLE);
			
			UserInfo2 user = (UserInfo2) fragment.users.get(next2Idx);
			holder.avatar3.setImageDrawable(new ColorDrawable(randomBgColor()));
			holder.avatar3.setTag(user);
			ImageLoaderHelper.displayThumbnail(user.getAvatarUrl(), holder.avatar3);
		}
		
	}

	@Override
	public int getCount() {
		int count = fragment.users.size();
		int dv = count/3;
		// Ceiling division. 7 users give 7/3 = 2 plus 1 for the remainder, so 3 rows. 6 users give
		// exactly 2 rows, and 0 users give 0 rows.
		return dv + (count % 3 == 0 ? 0 : 1);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListeningViewHolder2 holder = null;
		if(null == convertView){
			convertView = View.inflate(fragment.activity, R.layout.item_listening, null);
			holder = new ListeningViewHolder2(fragment);
			holder.avatar1 = (ImageView) convertView.findViewById(R.id.il_user1);
			holder.avatar2 = (ImageView) convertView.findViewById(R.id.il_user2);
			holder.avatar3 = (ImageView) convertView.findViewById(R.id.il_user3);
			
			holder.avatar1.setOnClickListener(avatarClickListener);
			holder.avatar2.setOnClickListener(avatarClickListener);
			holder.avatar3.setOnClickListener(avatarClickListener);
		
			convertView.setTag(holder);
		}else{
			holder = (ListeningViewHolder2) convertView.getTag();
		}
		
		bindRow(holder, position);
		return convertView;
	}
}
