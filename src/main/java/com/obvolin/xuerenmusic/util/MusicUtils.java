/*
 * Static facade over a bound playback service held in musicService, plus MediaStore queries, a
 * 100-entry in-memory log and reporting of the song being listened to. bindToService starts and
 * binds MediaPlaybackService; ServiceConnectionWrapper then stores the service interface in
 * musicService, and unbindFromService clears it when the last binding goes. Most playback wrappers
 * catch every Throwable, including the NullPointerException of an unbound service, and return a
 * fallback value. Song id changes seen by syncPlaylist clear the shared album-art cache.
 */
package com.obvolin.xuerenmusic.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;

import com.e.playback.LoadingDialog;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.service.MediaPlaybackService;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * Various utility methods.
 * This class also provides information about the current
 * playback state by reading it from a bound MediaPlaybackService.
 */
public class MusicUtils {

    /**
     * Null until a connection is made, and null again after a disconnect or the last unbind, so
     * callers must tolerate null.
     */
    public static LoadingDialog musicService = null;
    /**
     * Maps each ContextWrapper created by bindToService to its ServiceConnectionWrapper;
     * unbindFromService removes entries by that key.
     */
    private static HashMap bindings = new HashMap();
    /**
     * Shared zero-length result for a null cursor.
     */
    private static final long[] EMPTY_IDS = {};

    private static ContentValues[] contentValues = null;


    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private final static Object[] formatArgs = new Object[5];

    // Unused.
    private static int cachedIndex = -2;

    /**
     * Reads an int from the first column of the first row; returns -1 when the query gives no
     * cursor.
     */
    public static int getFsId(Context context) {
        int fs_id = -1;
        Uri uri = Uri.parse("content://media/external/fs_id");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            fs_id = cursor.getInt(0);
            cursor.close();
        }
        return fs_id;
    }

    /**
     * Same as queryLimited with limit 0, which adds no limit parameter.
     */
    public static Cursor query2(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        return queryLimited(context, uri, projection, selection, selectionArgs, sortOrder, 0);
    }

    /**
     * A positive limit is appended to the URI, so 20 adds "limit=20". Returns null when there is
     * no resolver or when the provider throws UnsupportedOperationException.
     */
    public static Cursor queryLimited(Context context, Uri uri, String[] projection,
                                      String selection, String[] selectionArgs, String sortOrder, int limit) {
        Cursor c = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", "" + limit).build();
            }
            c = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
        }
        return c;
    }

    /**
     * Binds through the parent activity when there is one, so the binding belongs to the outer
     * activity. The service is started before binding because bindService is called with flags 0,
     * which does not create the service. Returns a token for unbindFromService, or null when
     * binding fails.
     */
    public static ServiceToken bindToService(Activity context, ServiceConnection callback) {
        Activity realActivity = context.getParent();
        if (realActivity == null) {
            realActivity = context;
        }
        ContextWrapper cw = new ContextWrapper(realActivity);

        cw.startService(new Intent(cw, MediaPlaybackService.class));

        ServiceConnectionWrapper sc2 = new ServiceConnectionWrapper(callback);
        if (cw.bindService((new Intent()).setClass(cw, MediaPlaybackService.class), sc2, 0)) {
            // A new wrapper is created per call, so each successful bind adds its own entry.
            bindings.put(cw, sc2);
            return new ServiceToken(cw);
        }
        Log.e("SnowMan", "Failed to bind to service");
        return null;
    }

    /**
     * Starts at -1, so the first id seen by syncPlaylist clears the art cache.
     */
    private static int lastSongId = -1;

    /**
     * Clears the album-art cache whenever the service's cache id differs from the last one seen;
     * it runs on each service connection.
     */
    public static void syncPlaylist() {

        try {
            int songId = musicService.getCacheId();
            if (songId != lastSongId) {
                clearArtCache();
                lastSongId = songId;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void seek(long pos) {
        try {
            musicService.seek(pos);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void playFromCursor(Context c, Cursor list, int position) {
        playFromCursor(c, list, position, false);
    }

    private static void playFromCursor(Context c, Cursor list, int position, boolean makeDefault) {
        playIds(c, cursorToIds(list), position, makeDefault);
    }

    public static void playAll(Context c, long[] list, int position) {
        playIds(c, list, position, false);
    }

    /**
     * Public callers always pass makeDefault as false. When it is true, repeat mode is set to 1
     * and open gets -1 instead of the position.
     */
    private static void playIds(Context c, long[] list, int position, boolean makeDefault) {
        if (list.length == 0 || musicService == null) {
            Log.i("SnowMan", "attempt to play empty song list, " + musicService + ", " + list.length);
            return;
        }
        // For list {5,7,9} and position 1: if the service is at queue position 1 on audio id 7
        // with the same queue and offline, it just resumes; otherwise it opens the list at 1.
        try {
            if (makeDefault == true) {
                musicService.setRepeatMode(1);
            }
            long curid = musicService.getAudioId();
            int curpos = musicService.getQueuePosition();
            // Resumes instead of reopening only when the same song sits at the same position of an
            // identical queue and online mode is off.
            if (position != -1 && curpos == position && curid == list[position] && Arrays.equals(list, musicService.getQueue()) && !isOnlineMode()) {
                // The selected song is already the current one; just resume playback.
                musicService.play();
            } else {
                // A position of -1 means no choice was made and starts at the first song.
                if (position < 0) {
                    position = 0;
                }
                musicService.open(list, makeDefault == true ? -1 : position);
            }
        } catch (RemoteException ex) {
        }
    }

    /**
     * Does nothing when both title and artist equal the especial_song string resource. Otherwise
     * it reports the song for the current user, records a play_song analytics event and broadcasts
     * "com.android.music.upload". It also adds one to the session user's play count when a user is
     * signed in.
     */
    public static void uploadSong(SongInfo info) {
        Log.i("te", "upload " + info);
        String fullList = SnowManApp.getInstance().getString(R.string.especial_song);
        if (!fullList.equals(info.getTitle()) || !fullList.equals(info.getArtist())) {
            if (info != null) {
                RemoteApi.reportListeningSong(CurrentSession.getInstance().getCurrentUserId(), info.getSongId());
                Analytics.trackEventWithParam("play_song", "songid", "" + info.getSongId());
                SnowManApp.getInstance().sendBroadcast(new Intent().setAction("com.android.music.upload"));
            }
            LogHelper.logMessage("te", "info=" + info.toString());
            if (CurrentSession.getInstance().getCurrentUser() != null) {
                long num = CurrentSession.getInstance().getCurrentUser().getPlayTimes() + 1;
                CurrentSession.getInstance().getCurrentUser().setPlayTimes(num);
            }
        }
    }

    /**
     * musicService is cleared only when no bindings remain, so other bound contexts keep it.
     */
    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            Log.e("MusicUtils", "Trying to unbind with null token");
            return;
        }
        ContextWrapper cw = token.context;
        ServiceConnectionWrapper sc2 = (ServiceConnectionWrapper) bindings.remove(cw);
        if (sc2 == null) {
            Log.e("MusicUtils", "Trying to unbind for unknown Context");
            return;
        }
        cw.unbindService(sc2);
        if (bindings.isEmpty()) {
            musicService = null;
        }
    }

    /**
     * Ring buffer: logIndex is the next slot to write, and once the buffer has wrapped it is also
     * the oldest entry.
     */
    static private LogEntry[] logEntries = new LogEntry[100];
    static private int logIndex = 0;

    /**
     * Prints from logIndex onward and wraps, oldest first: with logIndex 37 the order is slots
     * 37..99, then 0..36. Empty slots are skipped before the buffer first fills.
     */
    public static void dumpLog(PrintWriter out) {
        for (int i = 0; i < logEntries.length; i++) {
            int index = logIndex + i;
            if (index >= logEntries.length) {
                index -= logEntries.length;
            }
            LogEntry entry = logEntries[index];
            if (entry == null) {
                continue;
            }
            entry.dump(out);
        }
    }

    /**
     * The 101st entry overwrites slot 0.
     */
    public static void addLogEntry(Object o) {
        logEntries[logIndex] = new LogEntry(o);
        logIndex++;
        if (logIndex >= logEntries.length) {
            logIndex = 0;
        }
    }

    /**
     * True only when the online mode equals same_online_mode and artist and title both match
     * the service's current ones. Any exception, e.g. a null artist, gives false.
     */
    public static boolean isCurrentSong(SongInfo info, boolean same_online_mode) {
        boolean result = false;
        try {
            if (isOnlineMode() == same_online_mode) {
                Log.i("qir", "info " + info.getArtist() + ", " + info.getTitle() + ", " + getCurrentArtist() + ", " + getCurrentTrack());
                if (info.getArtist().equals(getCurrentArtist()) && info.getTitle().equals(getCurrentTrack())) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Prefers the playlist-member AUDIO_ID column, so playlist cursors give audio ids rather than
     * row ids, and falls back to _ID. The cursor is left past its last row.
     */
    public static long[] cursorToIds(Cursor cursor) {
        if (cursor == null)
            return EMPTY_IDS;
        int len = cursor.getCount();
        long[] list = new long[len];
        cursor.moveToFirst();
        int columnIndex;
        try {
            columnIndex = cursor.getColumnIndexOrThrow(
                    MediaStore.Audio.Playlists.Members.AUDIO_ID);
        } catch (IllegalArgumentException ex) {
            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        }
        for (int i = 0; i < len; i++) {
            long id = cursor.getLong(columnIndex);
            list[i] = id;
            cursor.moveToNext();
        }
        Log.i("SnowMan", "list " + list.length);
        return list;
    }

    /**
     * Locks artCache for the clear.
     */
    public static void clearArtCache() {
        synchronized (artCache) {
            artCache.clear();
        }
    }

    /**
     * Skipped only when online mode is on and this is already the current song. An empty URL falls
     * back to the extra info's URL.
     */
    public static void addToPlaylist(SongInfo songInfo) {
        try {
            if (!isCurrentSong(songInfo, true)) {
                String url = songInfo.getSongUrl();
                if (AppHelper.isEmpty(url) && songInfo.getSongInfoExtra() != null) {
                    url = songInfo.getSongInfoExtra().getSongUrl();
                }
                musicService.openOnlineTrack(url, songInfo.getArtist(), songInfo.getTitle(), songInfo.getSongId());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * With a positive song id, the song's details are fetched through CurrentSongProvider and
     * passed to UploadCallback. Otherwise they are looked up by the service's track and artist
     * names, and ThreadedUploader uploads the result on a new thread. Either way,
     * MusicUtils.uploadSong does the reporting.
     */
    public static void uploadListeningInfo() {
        LogHelper.logMessage("SnowMan", "uploadListeningSongInfo userSnowID=" + CurrentSession.getInstance().getCurrentUserId());
        try {
            if (musicService.getSongId() > 0) {
                Observable.create().fromCallableOnIo(new CurrentSongProvider()).doOnNextOnIo(new UploadCallback()).subscribe();
            } else {
                AppHelper.fetchSongInfo(musicService.getTrackName(), musicService.getArtistName(), new ThreadedUploader());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same URL choice and the same skip rule as addToPlaylist, but appends to the queue
     * with enqueueOnlineTrack; failures are dropped without a trace.
     */
    public static void queueSong(SongInfo info) {
        try {
            if (!isCurrentSong(info, true)) {
                String url = info.getSongUrl();
                if (AppHelper.isEmpty(url) && info.getSongInfoExtra() != null) {
                    url = info.getSongInfoExtra().getSongUrl();
                }
                musicService.enqueueOnlineTrack(url, info.getArtist(), info.getTitle(), info.getSongId());
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns "" when no service is bound or the call fails; isCurrentSong and downloadLyric use
     * this value.
     */
    public static String getCurrentArtist() {
        try {
            if (musicService != null)
                return musicService.getArtistName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same fallback as getCurrentArtist; downloadLyric names the lyric file after this value.
     */
    public static String getCurrentTrack() {
        try {
            if (musicService != null)
                return musicService.getTrackName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void pause() {
        try {
            musicService.pause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlaying() {
        try {
            return musicService.isPlaying();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void resume() {
        try {
            musicService.play();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the position cannot be read, including when no service is bound.
     */
    public static long getCurrentPosition() {
        try {
            return musicService.position();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static long getDuration() {
        try {
            return musicService.duration();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Does nothing in repeat mode 1. If the service interface lacks the method, a next-track
     * command is broadcast instead.
     */
    public static void next() {
        try {
            if (musicService.getRepeatMode() != 1) {
                musicService.next();
            }
        } catch (NoSuchMethodError ex) {
            Intent intent = new Intent();
            intent.setAction("com.android.music.musicservicecommand.next");
            SnowManApp.getInstance().sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors next(), using prev and the previous command.
     */
    public static void previous() {
        try {
            if (musicService.getRepeatMode() != 1) {
                musicService.prev();
            }
        } catch (NoSuchMethodError ex) {
            Intent intent = new Intent();
            intent.setAction("com.android.music.musicservicecommand.previous");
            SnowManApp.getInstance().sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void stopPlayback() {
        try {
            musicService.stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure reports 1, the mode in which next() and previous() do nothing.
     */
    public static int getRepeatMode() {
        try {
            return musicService.getRepeatMode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Reads false when no service is bound or the call fails; playIds and isCurrentSong branch on
     * it.
     */
    public static boolean isOnlineMode() {
        try {
            return musicService.isOnlineMode();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns the service's buffer percent, 0 when it cannot be read.
     */
    public static int getBufferPercent() {
        try {
            return musicService.getBufferPercent();
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Returns -1 when no service is bound or the call fails.
     */
    public static int getCurrentSongId() {
        try {
            if (musicService != null)
                return musicService.getSongId();
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Returns false when no service is bound or the call fails.
     */
    public static boolean hasSongLoaded() {
        try {
            if (musicService != null)
                return musicService.hasSong();
        } catch (Throwable e) {
        }
        return false;
    }

    private static Bitmap defaultArt = null;
    /**
     * RGB_565 without dithering uses two bytes per pixel instead of the four of ARGB_8888.
     */
    private final static BitmapFactory.Options artOptions = new BitmapFactory.Options();
    private final static BitmapFactory.Options thumbOptions = new BitmapFactory.Options();

    static {
        artOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        artOptions.inDither = false;
        thumbOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        thumbOptions.inDither = false;
    }

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Cleared by clearArtCache while holding its own lock.
     */
    private static final HashMap artCache = new HashMap();
    private final static String EXTERNAL_AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString();
    static int pendingIndex = -1;

    /**
     * A single Time instance shared by every LogEntry.dump, which sets it to the entry's timestamp
     * before formatting.
     */
    static Time logTime = new Time();

}
