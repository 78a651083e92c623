/*
 * Plays either a queue of MediaStore audio ids or a single online URL through MultiPlayer. The
 * queue, current index, repeat and shuffle modes live in fields shared by all transport and queue
 * methods. Most opening paths go through openCurrent, which loads the track's details and data
 * source and chains the next local track for a gapless hand-off. The methods under "MultiPlayer's
 * messages" move playback on when a track ends, the media server dies or the chained track starts.
 * Changes go out as PLAYSTATE_CHANGED and META_CHANGED broadcasts, and the queue, position and
 * modes are saved to the "Music" preferences and restored by reloadQueue on create.
 */
package com.obvolin.xuerenmusic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;

import com.obvolin.xuerenmusic.util.MusicUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The music service: plays a queue of local songs (MediaStore ids) or one online track (listening
 * along), with repeat, shuffle and buffering, and broadcasts its changes to the app.
 */
public class MediaPlaybackService extends Service {

    /**
     * PLAYSTATE_CHANGED and META_CHANGED are sent by notifyChange; the three CMD actions are the
     * ones onCreate registers ServiceCommandReceiver for.
     */
    static final String PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
    static final String META_CHANGED = "com.android.music.metachanged";
    static final String CMD = "com.android.music.musicservicecommand";
    static final String CMD_NEXT = "com.android.music.musicservicecommand.next";
    static final String CMD_PREVIOUS = "com.android.music.musicservicecommand.previous";

    /**
     * Only these mode values are named. Any other nonzero repeat mode makes getNextPosition wrap
     * from the last track to the first, and any nonzero shuffle mode picks random indexes.
     */
    static final int REPEAT_NONE = 0;
    static final int REPEAT_CURRENT = 1;
    static final int SHUFFLE_NONE = 0;
    /** enqueue actions */
    static final int NOW = 1;
    /**
     * NEXT inserts right after the current index. NOW appends and jumps to the first added id. Any
     * other value just appends.
     */
    static final int NEXT = 2;

    private static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA};

    /** True while the current track is the online one. */
    boolean onlineMode;
    /**
     * Not reference-counted (set in onCreate), so a single release frees it however many times it
     * was acquired.
     */
    PowerManager.WakeLock wakeLock;
    int mediaMountedCount;

    private MultiPlayer player;
    private MediaPlayerHandler handler;
    private ServiceCommandReceiver commandReceiver;
    private SharedPreferences prefs;
    private final ShuffleRandom random = new ShuffleRandom();
    /**
     * Queue indexes played earlier under shuffle, newest last; prev pops from it. It is cleared
     * whenever the queue order or the shuffle mode changes, since the indexes would no longer
     * match.
     */
    private final ArrayList<Integer> history = new ArrayList<Integer>();

    /**
     * May be longer than playListLen after removals; only the first playListLen entries make up
     * the queue.
     */
    private long[] playList = new long[0];
    private int playListLen;
    /**
     * -1 means no current queue track.
     */
    private int playPos = -1;
    /**
     * Index chained into the player by setNextTrack, -1 when none; onNextPlayerStarted adopts it
     * as the new playPos.
     */
    private int nextPlayPos = -1;
    private int repeatMode;
    private int shuffleMode;
    /** Playing, or asked to play while the track still prepares. */
    private boolean playing;
    /**
     * Makes reportPlayed upload listening info at most once per opened track; every open resets
     * it.
     */
    private boolean reported;

    /**
     * Kept after opening, so openCurrent can reopen the online track (for example from
     * onServerDied or next).
     */
    private String onlineUrl, onlineArtist, onlineTitle;
    private int onlineSongId;

    /**
     * Details of the current track; -1 or null when unknown.
     */
    private long audioId = -1, albumId = -1, artistId = -1;
    private String trackName, artistName, albumName, path;
    private int songId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same preference file that saveQueue writes and reloadQueue reads.
        prefs = getSharedPreferences("Music", Context.MODE_PRIVATE);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
        handler = new MediaPlayerHandler(this);
        player = new MultiPlayer(this);
        player.setHandler(handler);
        commandReceiver = new ServiceCommandReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(CMD);
        filter.addAction(CMD_NEXT);
        filter.addAction(CMD_PREVIOUS);
        registerReceiver(commandReceiver, filter);
        IntentFilter mountFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mountFilter.addDataScheme("file");
        // The same receiver is registered a second time for media mounts; that filter needs the
        // file data scheme, because mount intents carry a file URI.
        registerReceiver(commandReceiver, mountFilter);
        // Restores the saved queue at once, so a client that binds later finds the last queue
        // loaded.
        reloadQueue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after killing it; the start intent itself is
        // never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub wrapping this same service.
        return new MediaPlaybackServiceStub(this);
    }

    @Override
    public void onDestroy() {
        // Writes the queue and modes before the player is released.
        saveQueue();
        // One call removes both registrations made in onCreate.
        unregisterReceiver(commandReceiver);
        // Drops pending player messages so none reach the service after release.
        handler.removeCallbacksAndMessages(null);
        player.release();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /** Sends a broadcast with just this action. */
    void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * Every META_CHANGED also persists the queue, so the saved position follows track changes.
     */
    private void notifyChange(String action) {
        sendBroadcast(action);
        if (META_CHANGED.equals(action)) {
            saveQueue();
        }
    }

    // ---- opening

    void openFile(String file) {
        // Looks the path up in the external media store; a match plays as a one-item queue through
        // open.
        long id = -1;
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.DATA + "=?", new String[]{file}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                id = c.getLong(0);
            }
            c.close();
        }
        if (id >= 0) {
            open(new long[]{id}, 0);
            return;
        }
        // A file the media store does not know plays on its own, outside the queue.
        onlineMode = false;
        playListLen = 0;
        playPos = -1;
        audioId = albumId = artistId = -1;
        artistName = albumName = null;
        // The title is the last path segment; for example, /sdcard/a/b.mp3 gives b.mp3.
        trackName = Uri.parse(file).getLastPathSegment();
        songId = 0;
        path = file;
        reported = false;
        player.open(path);
        play();
        notifyChange(META_CHANGED);
    }

    void open(long[] list, int position) {
        onlineMode = false;
        // The same ids in the same order keep the queue and shuffle history. Any other list
        // replaces both, and playList gets a copy of the caller's array.
        if (!(playListLen == list.length && Arrays.equals(getQueue(), list))) {
            playList = list.clone();
            playListLen = list.length;
            history.clear();
        }
        // An empty list returns here, leaving playPos and the player as they were.
        if (playListLen == 0) {
            return;
        }
        if (position < 0) {
            position = shuffleMode != SHUFFLE_NONE ? random.nextIndex(playListLen) : 0;
        }
        playPos = position;
        openCurrent();
        play();
        notifyChange(META_CHANGED);
    }

    void playList(long[] list, int position) {
        open(list, position);
    }

    void enqueue(long[] list, int action) {
        // Example: with a queue of 5 and playPos 2, NEXT with 2 ids inserts them at 3 and 4, and
        // the old tracks 3 and 4 move to 5 and 6. With playPos 4 (the last index) there is no room
        // after it, so NEXT falls through to appending.
        if (action == NEXT && playPos + 1 < playListLen) {
            addToPlayList(list, playPos + 1);
        } else {
            addToPlayList(list, playListLen);
            if (action == NOW) {
                onlineMode = false;
                // Index of the first appended id; for example, a queue of 3 plus 2 ids has length
                // 5 and gives playPos 3.
                playPos = playListLen - list.length;
                openCurrent();
                play();
                notifyChange(META_CHANGED);
                return;
            }
        }
        // An idle local queue starts its first track. Otherwise only the chained next track and
        // the saved queue change, and an online track keeps playing.
        if (playPos < 0 && !onlineMode) {
            playPos = 0;
            openCurrent();
            play();
            notifyChange(META_CHANGED);
        } else {
            if (!onlineMode) {
                setNextTrack();
            }
            saveQueue();
        }
    }

    /**
     * Builds a new array with list inserted at position, copying only the live part of playList.
     * playPos moves past the insert when the current track sits at or after it, so the same track
     * stays current. position must be within 0..playListLen.
     */
    private void addToPlayList(long[] list, int position) {
        long[] grown = new long[playListLen + list.length];
        System.arraycopy(playList, 0, grown, 0, position);
        System.arraycopy(list, 0, grown, position, list.length);
        System.arraycopy(playList, position, grown, position + list.length, playListLen - position);
        playList = grown;
        playListLen = grown.length;
        if (playPos >= position) {
            playPos += list.length;
        }
    }

    /** Opens an online track and starts it once it is prepared. */
    void openOnlineTrack(String url, String artist, String title, int id) {
        setOnlineTrack(url, artist, title, id);
        openCurrent();
        play();
        notifyChange(META_CHANGED);
    }

    /** Opens an online track and prepares it without starting; play() starts it. */
    void enqueueOnlineTrack(String url, String artist, String title, int id) {
        setOnlineTrack(url, artist, title, id);
        openCurrent();
        player.paused = true;
        // A track that was playing now counts as stopped, so listeners get PLAYSTATE_CHANGED
        // before the META_CHANGED.
        if (playing) {
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
        notifyChange(META_CHANGED);
    }

    private void setOnlineTrack(String url, String artist, String title, int id) {
        // Only records the track; nothing loads until openCurrent.
        onlineMode = true;
        onlineUrl = url;
        onlineArtist = artist;
        onlineTitle = title;
        onlineSongId = id;
    }

    /** Loads the current track (the online one, or the queue's at playPos) into the player. */
    private void openCurrent() {
        // Each open counts as not yet played, for reportPlayed.
        reported = false;
        if (onlineMode) {
            audioId = albumId = artistId = -1;
            albumName = null;
            trackName = onlineTitle;
            artistName = onlineArtist;
            songId = onlineSongId;
            path = onlineUrl;
            // Online tracks open asynchronously and get no chained next track. The queue and
            // playPos are left alone, so leaving online mode returns to them.
            player.openAsync(path);
            return;
        }
        // An out-of-range index (for example -1 on an empty queue) loads nothing and leaves the
        // previous track's fields in place.
        if (playPos < 0 || playPos >= playListLen) {
            return;
        }
        loadLocalInfo();
        player.open(path);
        // Runs after the open because setNextTrack needs a ready player.
        setNextTrack();
    }

    private void loadLocalInfo() {
        audioId = playList[playPos];
        albumId = artistId = -1;
        trackName = artistName = albumName = null;
        songId = 0;
        path = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + audioId;
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(audioId)}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Column indexes follow COLUMNS: 1 title, 2 artist, 3 album, 4 album id, 5 artist
                // id.
                trackName = c.getString(1);
                artistName = c.getString(2);
                albumName = c.getString(3);
                albumId = c.getLong(4);
                artistId = c.getLong(5);
            }
            c.close();
        }
    }

    /** Chains the following local track for a gapless hand-off (not when repeating the current one). */
    private void setNextTrack() {
        // Cleared first so a skipped chain leaves no stale index for onNextPlayerStarted.
        nextPlayPos = -1;
        if (onlineMode || !ready()) {
            return;
        }
        // Shuffle chains nothing because its next index is drawn at random on each call;
        // repeat-current is replayed by onTrackEnded instead.
        if (shuffleMode == SHUFFLE_NONE && repeatMode != REPEAT_CURRENT) {
            nextPlayPos = getNextPosition(false);
        }
        // Example: with a queue of 4, playPos 1 and no repeat, index 2 is chained. At playPos 3
        // with REPEAT_NONE, getNextPosition gives -1 and null is passed.
        player.setNextDataSource(nextPlayPos >= 0
                ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + playList[nextPlayPos] : null);
    }

    // ---- transport

    void play() {
        // An unprepared player gets one reopen attempt. If it is still unprepared (for example on
        // an empty queue), nothing changes.
        if (!player.isPrepared()) {
            openCurrent();
            if (!player.isPrepared()) {
                return;
            }
        }
        // A synchronous player starts now and reports the play; reportPlayed uploads only once per
        // opened track.
        if (player.isSynchronous()) {
            player.start();
            reportPlayed();
        } else {
            // Still preparing: the prepared listener starts it.
            player.paused = false;
        }
        // Only a real change broadcasts, so repeated play calls send a single PLAYSTATE_CHANGED.
        if (!playing) {
            playing = true;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    private void reportPlayed() {
        if (!reported) {
            reported = true;
            MusicUtils.uploadListeningInfo();
        }
    }

    void pause() {
        // Does nothing when not playing. A player that is not synchronous is only flagged paused
        // rather than paused directly.
        if (playing) {
            if (player.isSynchronous()) {
                player.pause();
            } else {
                player.paused = true;
            }
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    void stop() {
        // Only a prepared player is stopped, but playing is cleared either way, so a stop during
        // preparation still reports not playing.
        if (player.isPrepared()) {
            player.stop();
        }
        if (playing) {
            playing = false;
            notifyChange(PLAYSTATE_CHANGED);
        }
    }

    boolean isPlaying() {
        return playing;
    }

    /**
     * position, duration, seek, hasSong and the next-track chain all require both checks.
     */
    private boolean ready() {
        return player.isPrepared() && player.isSynchronous();
    }

    /** The next index of the current queue (the online track is a queue of one), -1 at the end. */
    private int getNextPosition(boolean force) {
        int len = onlineMode ? 1 : playListLen;
        int pos = onlineMode ? 0 : playPos;
        if (len <= 0) {
            return -1;
        }
        // force skips the repeat-current rule and wraps at the end even under REPEAT_NONE.
        if (!force && repeatMode == REPEAT_CURRENT) {
            // pos -1 (nothing current) becomes 0.
            return pos < 0 ? 0 : pos;
        }
        if (shuffleMode != SHUFFLE_NONE) {
            return random.nextIndex(len);
        }
        // Example with len 5 at pos 4: REPEAT_NONE without force gives -1, which stops playback;
        // force, or any other repeat mode, gives 0.
        if (pos >= len - 1) {
            return repeatMode == REPEAT_NONE && !force ? -1 : 0;
        }
        return pos + 1;
    }

    void next(boolean force) {
        int pos = getNextPosition(force);
        // The end of the queue without repeat stops playback and leaves playPos on the last track.
        if (pos < 0) {
            stop();
            return;
        }
        // In online mode the next position is always 0, so the single online track is reopened.
        if (!onlineMode) {
            // Under shuffle the index being left is pushed, so prev can return to it.
            if (shuffleMode != SHUFFLE_NONE && playPos >= 0) {
                history.add(playPos);
            }
            playPos = pos;
        }
        openCurrent();
        play();
        notifyChange(META_CHANGED);
    }

    void prev() {
        // Shuffle walks back through history. Otherwise prev steps back one, wrapping from 0 (or
        // -1) to the last index. Online mode just reopens the online track.
        if (!onlineMode) {
            if (playListLen <= 0) {
                return;
            }
            if (shuffleMode != SHUFFLE_NONE && !history.isEmpty()) {
                playPos = history.remove(history.size() - 1);
            } else if (playPos > 0) {
                playPos--;
            } else {
                playPos = playListLen - 1;
            }
        }
        openCurrent();
        play();
        notifyChange(META_CHANGED);
    }

    long seek(long pos) {
        // Clamped into 0..duration; for example, with duration 180000, seek(-5) goes to 0 and
        // seek(200000) goes to 180000. Returns -1 when not ready.
        if (!ready()) {
            return -1;
        }
        if (pos < 0) {
            pos = 0;
        }
        long d = player.getDuration();
        if (pos > d) {
            pos = d;
        }
        return player.seek(pos);
    }

    long position() {
        // -1 while not ready, which includes an online track that is still preparing.
        return ready() ? player.getCurrentPosition() : -1;
    }

    long duration() {
        return ready() ? player.getDuration() : -1;
    }

    // ---- MultiPlayer's messages

    void onTrackEnded() {
        // Repeat-current replays from the start. Anything else advances without force, so under
        // REPEAT_NONE the end of the queue stops playback.
        if (repeatMode == REPEAT_CURRENT) {
            seek(0);
            play();
        } else {
            next(false);
        }
    }

    void onServerDied() {
        // playing is cleared before the reopen so that play broadcasts the state again; playback
        // resumes only if it was running.
        boolean wasPlaying = playing;
        playing = false;
        openCurrent();
        if (wasPlaying) {
            play();
        }
    }

    void onNextPlayerStarted() {
        // With no chained index the message is ignored.
        if (nextPlayPos < 0) {
            return;
        }
        playPos = nextPlayPos;
        reported = false;
        // The chained track is already playing, so only its details are loaded, without
        // openCurrent; then the track after it is chained.
        loadLocalInfo();
        reportPlayed();
        notifyChange(META_CHANGED);
        setNextTrack();
    }

    // ---- modes

    void setQueuePosition(int index) {
        // Out-of-range indexes are ignored; a valid one leaves online mode and plays that index.
        if (index < 0 || index >= playListLen) {
            return;
        }
        onlineMode = false;
        playPos = index;
        openCurrent();
        play();
        notifyChange(META_CHANGED);
    }

    void setShuffleMode(int mode) {
        // Changing the mode drops the shuffle history and re-chains the next track, since the
        // chain depends on both modes.
        shuffleMode = mode;
        history.clear();
        setNextTrack();
        saveQueue();
    }

    int getShuffleMode() {
        return shuffleMode;
    }

    void setRepeatMode(int mode) {
        repeatMode = mode;
        setNextTrack();
        saveQueue();
    }

    int getRepeatMode() {
        return repeatMode;
    }

    // ---- track info

    long[] getQueue() {
        // Returns a copy of only the live part of playList, so callers cannot alter the queue
        // through it.
        long[] list = new long[playListLen];
        System.arraycopy(playList, 0, list, 0, playListLen);
        return list;
    }

    int getQueuePosition() {
        return playPos;
    }

    long getAudioId() {
        return audioId;
    }

    long getAlbumId() {
        return albumId;
    }

    long getArtistId() {
        return artistId;
    }

    String getTrackName() {
        return trackName;
    }

    String getArtistName() {
        return artistName;
    }

    String getAlbumName() {
        return albumName;
    }

    String getPath() {
        return path;
    }

    /** Server song id of the current track; 0 for a local song. */
    int getSongId() {
        return songId;
    }

    /** Changes with the current track. */
    int getCacheId() {
        // Online tracks use the server song id and local ones the audio id; for example, audio id
        // 42 gives 42, and nothing loaded gives -1.
        return onlineMode ? songId : (int) audioId;
    }

    int getMediaMountedCount() {
        return mediaMountedCount;
    }

    int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /** 0 nothing loaded, 1 playing, 2 paused. */
    int getPlayState() {
        return !player.isPrepared() ? 0 : playing ? 1 : 2;
    }

    int getBufferPercent() {
        return player.getBufferPercent();
    }

    boolean isPrepared() {
        return player.isPrepared();
    }

    /** True once the current track is prepared and can play. */
    boolean hasSong() {
        return ready();
    }

    // ---- queue

    void moveQueueItem(int from, int to) {
        if (playListLen <= 0) {
            return;
        }
        // Both indexes are clamped into the queue; for example, to = 99 on a queue of 4 becomes 3.
        from = Math.max(0, Math.min(from, playListLen - 1));
        to = Math.max(0, Math.min(to, playListLen - 1));
        long moved = playList[from];
        // Example: moving 0 to 2 in [a,b,c,d] shifts b and c left and puts a at 2, giving
        // [b,c,a,d]. A playPos of 0 follows a to 2, and a playPos of 1 or 2 moves back one.
        if (from < to) {
            System.arraycopy(playList, from + 1, playList, from, to - from);
            if (playPos == from) {
                playPos = to;
            } else if (playPos > from && playPos <= to) {
                playPos--;
            }
        } else if (to < from) {
            // Moving up shifts to..from-1 right by one, so a current track inside that range moves
            // forward one.
            System.arraycopy(playList, to, playList, to + 1, from - to);
            if (playPos == from) {
                playPos = to;
            } else if (playPos >= to && playPos < from) {
                playPos++;
            }
        }
        playList[to] = moved;
        history.clear();
        setNextTrack();
        saveQueue();
    }

    int removeTracks(int first, int last) {
        // first and last are inclusive and clamped. Example: removing 1..2 from a queue of 5 with
        // playPos 4 leaves 3 tracks and playPos 2.
        if (first < 0) {
            first = 0;
        }
        if (last >= playListLen) {
            last = playListLen - 1;
        }
        if (last < first) {
            return 0;
        }
        boolean current = first <= playPos && playPos <= last;
        if (current) {
            playPos = first;
        } else if (playPos > last) {
            playPos -= last - first + 1;
        }
        System.arraycopy(playList, last + 1, playList, first, playListLen - last - 1);
        playListLen -= last - first + 1;
        history.clear();
        // Removing the playing local track opens the track now at first, or index 0 if first was
        // the old tail, and resumes only if it was playing. Emptying the queue instead stops
        // playback and clears the track fields.
        if (current && !onlineMode) {
            if (playListLen == 0) {
                stop();
                playPos = -1;
                audioId = albumId = artistId = -1;
                trackName = artistName = albumName = path = null;
            } else {
                if (playPos >= playListLen) {
                    playPos = 0;
                }
                boolean wasPlaying = playing;
                openCurrent();
                if (wasPlaying) {
                    play();
                }
            }
            notifyChange(META_CHANGED);
        } else {
            // In online mode the online track plays on; a removed queue track only pulls playPos
            // back inside the shorter queue.
            if (current) {
                playPos = playListLen > 0 ? Math.min(playPos, playListLen - 1) : -1;
            }
            if (!onlineMode) {
                setNextTrack();
            }
            saveQueue();
        }
        return last - first + 1;
    }

    int removeTrack(long id) {
        int removed = 0;
        // Walks from the end so removals do not shift indexes still to be checked; every copy of
        // the id is removed.
        for (int i = playListLen - 1; i >= 0; i--) {
            if (playList[i] == id) {
                removed += removeTracks(i, i);
            }
        }
        return removed;
    }

    void clearQueue() {
        // On an empty queue last is -1, which removeTracks treats as nothing to remove.
        removeTracks(0, playListLen - 1);
    }

    private void saveQueue() {
        StringBuilder queue = new StringBuilder();
        // Stored as comma-separated ids, for example "12,7,30", alongside playPos and both modes.
        for (int i = 0; i < playListLen; i++) {
            if (i > 0) {
                queue.append(',');
            }
            queue.append(playList[i]);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("queue", queue.toString());
        editor.putInt("curpos", playPos);
        editor.putInt("repeatmode", repeatMode);
        editor.putInt("shufflemode", shuffleMode);
        EditorCompat.apply(editor);
    }

    /** Restores the saved queue, position and modes; the current song is loaded but not started. */
    void reloadQueue() {
        repeatMode = prefs.getInt("repeatmode", REPEAT_NONE);
        shuffleMode = prefs.getInt("shufflemode", SHUFFLE_NONE);
        // Modes are always restored, but the queue is left as it is while an online track is
        // current or playback is running.
        if (onlineMode || playing) {
            return;
        }
        String queue = prefs.getString("queue", "");
        // Splitting an empty string would give one blank entry, which parseLong rejects.
        String[] ids = queue.length() == 0 ? new String[0] : queue.split(",");
        playList = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            playList[i] = Long.parseLong(ids[i]);
        }
        playListLen = ids.length;
        int pos = prefs.getInt("curpos", -1);
        // A saved position outside the restored queue falls back to 0, or to -1 for an empty
        // queue; for example, curpos 7 with 3 ids becomes 0.
        playPos = pos >= 0 && pos < playListLen ? pos : (playListLen > 0 ? 0 : -1);
        history.clear();
        if (playPos >= 0) {
            openCurrent();
        }
    }
}
