/*
 * AsyncQueryHandler whose completed query hands the cursor to NativeSongsActivity.loadSongs on the
 * handler's thread. After loadSongs returns, it starts NativeSongsCopyTask on a new thread.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

class NativeSongsQueryHandler extends AsyncQueryHandler{

	final NativeSongsActivity activity;
	
	public NativeSongsQueryHandler(NativeSongsActivity nativeSongsActivity,
			ContentResolver cr) {
		super(cr);
		activity = nativeSongsActivity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		Log.i(BaseActivity2.TAG, "onQueryComplete");
		activity.loadSongs(cursor);
		new Thread(new NativeSongsCopyTask(this)).start();
	}
}
