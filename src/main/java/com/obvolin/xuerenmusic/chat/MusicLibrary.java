/*
 * Holds the device's audio catalogue from MediaStore as a lazily created singleton.
 * queryNativeSongs starts an asynchronous query through NativeSongQueryHandler. A request that
 * arrives while a query is running is marked pending and retried via NativeSongRescan after 200
 * ms. The constructor registers a content observer on external audio. clear drops the cursor, ids,
 * map and lists and cancels any running tag task.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicLibrary {

    private static MusicLibrary instance = null;

    /**
     * Searched by findSong. Its contents come from code outside this class.
     */
    List songs = Collections.synchronizedList(new ArrayList());
    /**
     * Filled by addSong with songs that have a song url; songs without one go to unnamedSongs.
     */
    private List namedSongs = Collections.synchronizedList(new ArrayList());
    private List unnamedSongs = Collections.synchronizedList(new ArrayList());
    /**
     * Keyed by makeKey, so lookups ignore the case of title and artist.
     */
    Map songMap;
    Cursor cursor;
    long ids[];
    private NativeSongQueryHandler queryHandler;
    int idColumn;
    int titleColumn;
    int artistColumn;
    int durationColumn;
    boolean cleared;
    AtomicBoolean ready;
    /**
     * True while a MediaStore query is in flight. pending records that another request arrived in
     * the meantime.
     */
    AtomicBoolean querying;
    AtomicBoolean pending;
    SongTagThread queryTask;
    private String[] projection = {"_id", "title", "_data", "album", "artist", "artist_id", "album_id", "duration", "_size", "mime_type", "date_added"};

    private MusicLibrary(Context context) {
        songMap = Collections.synchronizedMap(new HashMap());
        ready = new AtomicBoolean(true);
        querying = new AtomicBoolean(false);
        pending = new AtomicBoolean(false);
        queryHandler = new NativeSongQueryHandler(this, context.getContentResolver());
        MediaStoreObserver mediaStoreObserver = new MediaStoreObserver(this, new Handler(Looper.getMainLooper()));
        context.getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver);
    }

    public static MusicLibrary getInstance() {
        if (instance == null) {
            instance = new MusicLibrary(SnowManApp.getInstance());
        }
        return instance;
    }

    SongInfo findSongByKey(String s) {
        return (SongInfo) songMap.get(s);
    }

    /**
     * Caches the column indexes for later row reads. A null cursor keeps the old values, and a
     * missing column throws IllegalArgumentException.
     */
    void bindColumns(Cursor cursor1) {
        if (cursor1 != null) {
            titleColumn = cursor1.getColumnIndexOrThrow("title");
            artistColumn = cursor1.getColumnIndexOrThrow("artist");
            idColumn = cursor1.getColumnIndexOrThrow("_id");
            durationColumn = cursor1.getColumnIndexOrThrow("duration");
        }
    }

    void putSong(SongInfo s) {
        if (s != null) {
            songMap.put(makeKey(s.getTitle(), s.getArtist()), s);
        }
    }

    /**
     * Title and artist must be non-null. For example, "Hello" and "Adele" give "hello_adele".
     */
    final String makeKey(String title, String artist) {
        return title.toLowerCase() + "_" + artist.toLowerCase();
    }

    final void addSong(SongInfo s) {
        if (s != null) {
            if (AppHelper.isEmpty(s.getSongUrl())) {
                unnamedSongs.add(s);
            } else {
                namedSongs.add(s);
            }
        }
    }

    final void loadSongsAsync() {
        (new Thread(new NativeSongLoader(this))).start();
    }

    /**
     * Matches through SongInfo.equals against a probe holding only artist and title. A match whose
     * songId is zero or less counts as not found.
     */
    public SongInfo findSong(String artist, String title) {
        SongInfo found;
        if (songs == null) {
            found = null;
        } else {
            SongInfo songInfo = new SongInfo();
            songInfo.setArtist(artist);
            songInfo.setTitle(title);
            int i = songs.indexOf(songInfo);
            if (i >= 0) {
                found = (SongInfo) songs.get(i);
                if (found.getSongId() <= 0) {
                    found = null;
                }
            } else {
                found = null;
            }
        }
        return found;
    }

    /**
     * Also sets cleared and the app flag, and cancels the tag task so it stops filling the emptied
     * lists.
     */
    public void clear() {
        AppHelper.closeCursor(cursor);
        cursor = null;
        ids = null;
        songMap.clear();
        songs.clear();
        unnamedSongs.clear();
        namedSongs.clear();
        SnowManApp.getInstance().setFlag(true);
        cleared = true;
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
    }

    public void queryNativeSongs() {
        // Resets cleared first, so a new scan is not treated as cleared.
        cleared = false;
        Log.i("eq", "startQueryNativeSongs");
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        // While a query runs, only pending is set and a delayed rescan is posted on the main
        // looper, so two queries never run at once.
        if (querying.get()) {
            pending.set(true);
            Log.i("eq", "startQueryNativeSongs 1");
            (new Handler(Looper.getMainLooper())).postDelayed(new NativeSongRescan(this), 200L);
            return;
        }
        Log.i("eq", "startQueryNativeSongs 3");
        querying.set(true);
        pending.set(false);
        // The selection keeps files larger than 512000 bytes, with rows sorted by title_key.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        //_size 以字节大小查询，只查询大于512KB的数据
        queryHandler.startQuery(0, null, uri, projection, "_size>?", new String[]{"512000"}, "title_key");
    }

    public Cursor getCursor() {
        return cursor;
    }

    public List getSongs() {
        return songs;
    }

    public long[] getIds() {
        return ids;
    }


    public List getNamedSongs() {
        return namedSongs;
    }

    public List getUnnamedSongs() {
        return unnamedSongs;
    }

}
