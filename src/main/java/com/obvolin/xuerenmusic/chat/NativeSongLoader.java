/*
 * Rebuilds MusicLibrary.songs and ids from the owner's media store cursor, one entry per row in
 * cursor order. It then broadcasts query_native_song_complete and starts a SongTagThread. When
 * ready is set, every row becomes a new SongInfo. Otherwise an existing song found by its
 * title/artist key is reused in place of a new one.
 */
package com.obvolin.xuerenmusic.chat;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.List;

class NativeSongLoader implements Runnable {
    final  MusicLibrary owner;

    NativeSongLoader( MusicLibrary owner) {
        this.owner = owner;
    }

    public void run() {
            // ids is sized to the cursor, so ids[i] belongs to the same row as songs.get(i).
            this.owner.ids = new long[this.owner.cursor.getCount()];
            this.owner.songs.clear();
            for (int i = 0; i < this.owner.cursor.getCount(); ++i) {
                this.owner.cursor.moveToPosition(i);
                String songName = this.owner.cursor.getString(this.owner.titleColumn);
                String songAuthor = this.owner.cursor.getString(this.owner.artistColumn);
                // Title and artist are trimmed before they are stored or used to build the lookup
                // key.
                if (songName != null) {
                    songName = songName.trim();
                }

                if (songAuthor != null) {
                    songAuthor = songAuthor.trim();
                }

                long songId = this.owner.cursor.getLong(this.owner.idColumn);
                if (this.owner.ready.get()) {
                    this.owner.songs.add(new SongInfo(songName, songAuthor, songId, this.owner.cursor.getInt(this.owner.durationColumn)));
                } else {
                    String key = this.owner.makeKey(songName, songAuthor);
                    SongInfo nativeSong = this.owner.findSongByKey(key);
                    List songList = this.owner.songs;
                    if (nativeSong == null) {
                        nativeSong = new SongInfo(songName, songAuthor, songId, this.owner.cursor.getInt(this.owner.durationColumn));
                    }

                    songList.add(nativeSong);
                }
                this.owner.ids[i] = songId;
            }
        AppHelper.sendBroadcast(SnowManApp.getInstance(), "query_native_song_complete");
            // The tagging thread is kept in queryTask, so the owner holds a reference to the
            // running pass.
            this.owner.queryTask = new SongTagThread(this.owner);
            this.owner.queryTask.start();
    }
}
