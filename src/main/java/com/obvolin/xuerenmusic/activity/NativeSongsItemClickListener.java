/*
 * Item click listener for the song list. It opens ConversationActivity_old for any row, ignoring
 * the clicked position, and logs any exception from starting it instead of rethrowing.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.feedback.ConversationActivity_old;

class NativeSongsItemClickListener implements AdapterView.OnItemClickListener {

	final NativeSongsActivity activity;
	
	NativeSongsItemClickListener(NativeSongsActivity nativeSongsActivity) {
		activity = nativeSongsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {

			Intent intent = new Intent(activity, ConversationActivity_old.class);
			activity.startActivity(intent);
		} catch (Exception exception) {
			Log.i(BaseActivity2.TAG, exception.toString(), exception);
		}
	}

}
