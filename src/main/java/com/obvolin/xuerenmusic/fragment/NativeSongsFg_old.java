/*
 * Lists the device's audio files from MediaStore. onCreateView builds the list and adapter, then
 * starts an asynchronous query through SongsQueryHandler for all external audio sorted by title
 * key. onQueryComplete adopts the returned cursor, caches three column indexes and refreshes the
 * adapter. On the first result it also starts SongsLoaderThread, which receives this fragment. The
 * fragment owns the cursor: a replaced cursor is closed when a new one arrives, and the last one
 * is closed in onDestroy.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeSongsFg_old extends BaseFragment {

    /**
     * Created in onCreateView with the activity's content resolver.
     */
    private SongsQueryHandler queryHandler;
    private ListView listView;

    /**
     * The columns requested from MediaStore. cacheColumns later looks up three of them by name.
     */
    private String[] projection;

    Activity activity;
    Cursor cursor;
    int titleColumn;
    int artistColumn;

    private int idColumn;

    /**
     * These use thread-safe types because SongsLoaderThread gets this fragment and runs off the
     * main thread.
     */
    AtomicInteger offset = new AtomicInteger(0);
    List songs = Collections.synchronizedList(new ArrayList());
    SameSongAdapter adapter;
    NativeSongsHandler handler;

    /**
     * Makes sure the loader thread starts only once, even if the query completes again with a new
     * cursor.
     */
    private boolean loaded = false;

    public NativeSongsFg_old() {
        projection = new String[] { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.DATE_ADDED };
    }

    /**
     * A missing column throws IllegalArgumentException. A null cursor leaves the previous indexes
     * unchanged.
     */
    private void cacheColumns(Cursor item) {
        if (item != null) {
            titleColumn = item.getColumnIndexOrThrow("title");
            artistColumn = item.getColumnIndexOrThrow("artist");
            idColumn = item.getColumnIndexOrThrow("_id");
        }
    }

    private void initViews(View view) {
        listView = (ListView) view
                .findViewById(R.id.fg_nativesongs_listview);
        adapter = new SameSongAdapter(this, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }

    private AdapterView.OnItemClickListener itemClickListener = new NativeSongItemClickListener(this);

    private void queryNativeSongs() {
        Log.i("SnowMan", "startQueryNativeSongs");

        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Uses token 0, no cookie and no selection, so every external audio row is returned,
        // ordered by title_key.
        queryHandler.startQuery(0, null, contentUri, projection, null, null,
                "title_key");
    }

    final void onQueryComplete(Cursor cursor) {
        // When the activity is finishing, the new cursor is closed and not adopted. A null cursor
        // in that state falls through to the normal path.
        if (activity.isFinishing() && cursor != null) {
            cursor.close();
            return;
        }

        // The old cursor is closed only when a different one arrives, so passing the same cursor
        // again does not close the one in use.
        if (cursor != this.cursor) {
            if (this.cursor != null) {
                this.cursor.close();
                this.cursor = null;
            }
            this.cursor = cursor;
        }
        cacheColumns(this.cursor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if(!loaded){
            startLoaderThread();
            loaded = true;
        }
    }

    final void startLoaderThread() {
        SongsLoaderThread loaderThread = new SongsLoaderThread(
                this);
        loaderThread.start();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Besides redrawing, a refresh also uploads listening info.
        MusicUtils.uploadListeningInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created in onCreate, before any view, so it exists by the time loading starts.
        handler = new NativeSongsHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = LayoutInflater.from(activity).inflate(
                R.layout.fg_nativesongs_old, null);
        initViews(root);

        queryHandler = new SongsQueryHandler(this, activity.getContentResolver());
        // The query is started again every time the view is created.
        queryNativeSongs();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppHelper.closeCursor(cursor);
    }
}
