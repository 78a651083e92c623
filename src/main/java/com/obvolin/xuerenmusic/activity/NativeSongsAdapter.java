/*
 * List adapter that reads NativeSongsActivity.songs afresh on every call, so a null list counts as
 * zero rows and getItem returns null.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

class NativeSongsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final NativeSongsActivity activity;
	public NativeSongsAdapter(NativeSongsActivity nativeSongsActivity, Context context) {
		activity = nativeSongsActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.songs != null ? activity.songs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.songs != null ? activity.songs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NativeSongsViewHolder holder = null;
		
		// A new row inflates the item layout and keeps its two text views in a holder tag.
		// Recycled rows reuse the tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_nativesongs, null);
			holder = new NativeSongsViewHolder(this);
			holder.line1 = (TextView) convertView.findViewById(R.id.ns_list_line1);
			holder.line2 = (TextView) convertView.findViewById(R.id.ns_list_line2);
			convertView.setTag(holder);
		}else {
			holder = (NativeSongsViewHolder) convertView.getTag();
		}
		
		// A position past the end of songs, or songs being null, leaves the row showing whatever
		// text it already had.
		if (activity.songs != null && activity.songs.size() > position) {
			holder.line1.setText(activity.songs.get(position).getTitle());
			holder.line2.setText(activity.songs.get(position).getArtist());
		}
		
		return convertView;
	}

}
