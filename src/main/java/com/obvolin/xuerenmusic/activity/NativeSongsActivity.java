/*
 * Lists the songs on shared storage. onCreate sets up the list and adapter, then starts a
 * MediaStore query through NativeSongsQueryHandler. loadSongs turns each row of a returned cursor
 * into a SongInfo holding only title and artist, fills the songs list shown by the adapter, and
 * keeps the cursor until it is replaced or the activity is destroyed.
 */
package com.obvolin.xuerenmusic.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地歌曲列表页
 */
public class NativeSongsActivity extends BaseActivity {

    private ListView listView;
    List<SongInfo> songs; //本地歌曲 数据源列表
    private NativeSongsAdapter adapter; //本地歌曲 数据适配器

    /**
     * Columns requested from MediaStore; readColumnIndexes needs title, artist and _ID among them.
     */
    private String[] projection = new String[]{MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATE_ADDED};
    private TextView titleView;
    private NativeSongsQueryHandler queryHandler; //本地歌曲加载器
    private Cursor cursor;  //索引
    private int titleColumn; //标题列
    private int artistColumn; //歌手名列
    private int idColumn; //ID列
    private AdapterView.OnItemClickListener itemClickListener = new NativeSongsItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nativesongs);
        songs = new ArrayList<>();
        // The adapter is created before the query starts, because loadSongs notifies it at the
        // end.
        registerMusicStateReceiver();
        queryHandler = new NativeSongsQueryHandler(this, getContentResolver());
        registerKillProcessReceiver();
    }

    private void readColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            // getColumnIndexOrThrow throws if a column is missing from the cursor.
            titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        }
    }

    void loadSongs(Cursor cursor) {
        // A null or already closed cursor is ignored, which leaves the current list as it is.
        if (null == cursor || cursor.isClosed()) {
            return;
        }
        if (songs == null) {
            songs = new ArrayList();
        }
        // Clearing first makes a new result replace the list instead of adding to it.
        songs.clear();
        readColumnIndexes(cursor);
        // With an empty cursor, isAfterLast is true right away and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            SongInfo songInfoDO = new SongInfo();

            String artistName = cursor.getString(artistColumn);
            String songName = cursor.getString(titleColumn);
            songInfoDO.setArtist(artistName);
            songInfoDO.setTitle(songName);
            songs.add(songInfoDO);
            cursor.moveToNext();
        }
        // The cursor is kept in the field; a previous one is closed when it is replaced.
        if (this.cursor != null && this.cursor != cursor) {
            this.cursor.close();
        }
        this.cursor = cursor;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Closes the last kept cursor.
        AppHelper.closeCursor(cursor);
        super.onDestroy();
    }

    @Override
    protected void registerConnectivityReceiver() {
        // Inflates the default title bar and shows the my-songs title.
        View titleLayout = inflateContentView(R.layout.title_default);
        titleView = (TextView) titleLayout.findViewById(R.id.default_title_text);
        titleView.setText(R.string.mysongs);
    }

    private void registerMusicStateReceiver() {
        listView = (ListView) findViewById(R.id.ns_listview);
        adapter = new NativeSongsAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void registerKillProcessReceiver() {
        Log.i(TAG, "startQueryNativeSongs");
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Token 0, no cookie, no selection, sorted by MediaStore's default order for audio.
        queryHandler.startQuery(0, null, uri,
                projection, null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }
}
