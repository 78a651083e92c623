/*
 * Runs the fragment's media query through the content resolver's asynchronous query machinery. It
 * passes the resulting cursor to the fragment's onQueryComplete and ignores the token and the
 * cookie.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

class SongsQueryHandler extends AsyncQueryHandler {
    final NativeSongsFg_old fragment;

    public SongsQueryHandler(NativeSongsFg_old fg, ContentResolver cr) {
        super(cr);
        fragment = fg;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        Log.i("SnowMan", "onQueryComplete");
        fragment.onQueryComplete(cursor);
    }
}
