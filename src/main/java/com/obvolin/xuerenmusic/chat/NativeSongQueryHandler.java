/*
 * Receives the asynchronous media store query result for MusicLibrary. A previous open cursor that
 * differs from the new one is closed before it is replaced. A null result broadcasts
 * query_native_song_complete at once. A real cursor has its columns bound and the song load
 * started.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.AppHelper;

class NativeSongQueryHandler extends AsyncQueryHandler {
    final MusicLibrary owner;

    public NativeSongQueryHandler(MusicLibrary owner, ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (this.owner.cursor != null && !this.owner.cursor.isClosed() && this.owner.cursor != cursor) {
            this.owner.cursor.close();
            this.owner.cursor = null;
        }

        this.owner.cursor = cursor;
        if (this.owner.cursor == null) {
            AppHelper.sendBroadcast(SnowManApp.getInstance(), "query_native_song_complete");
        } else {
            this.owner.bindColumns(cursor);
            this.owner.loadSongsAsync();
        }
    }
}
