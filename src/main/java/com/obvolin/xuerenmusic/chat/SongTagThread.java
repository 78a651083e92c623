/*
 * Fetches tags for MusicLibrary's songs from the server in batches of up to ten, once a session
 * user exists. With ready set, every song is sent in order; otherwise only songs whose id is -1
 * are collected and sent. Each returned entry is copied into its song and registered with the
 * owner, with progress broadcasts along the way. Then the owner's ready and querying flags are
 * cleared and the library is cleared if cleared was set.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

import com.hyphenate.util.NetUtils;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.SongInfoList;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.util.ArrayList;
import java.util.List;

class SongTagThread extends Thread {
    /**
     * volatile so that a cancel() from another thread is seen by the waiting and batching loops.
     */
    private volatile boolean cancelled = false;
    final MusicLibrary owner;

    SongTagThread(MusicLibrary owner) {
        this.owner = owner;
    }

    public void cancel() {
        cancelled = true;
    }

    public void run() {
        // With no open cursor the thread does nothing, leaving ready and querying unchanged.
        if (this.owner.cursor != null && !this.owner.cursor.isClosed()) {
                while (CurrentSession.getInstance().getCurrentUser() == null) {
                    if (this.cancelled) {
                        return;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            try{
                if (this.owner.ready.get()) {
                    this.tagSongsPaged();
                } else {
                    this.tagUntaggedSongs();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            this.owner.ready.set(false);
            this.owner.querying.set(false);
                Log.i("pp","query end");
            if (this.owner.cleared) {
                this.owner.clear();
            }

        }
    }

    private void tagSongsPaged() {
        int loops = 0;
        int offset = 0;

        // songs.size() is reread on each pass; a batch is the next min(10, remaining) songs, e.g.
        // with 23 songs batches start at 0, 10 and 20, the last holding 3.
        while (offset < this.owner.songs.size()) {
            if (this.cancelled) {
                return;
            }

            int count = this.owner.songs.size() - offset;
            if (count > 10) {
                count = 10;
            }

            List batch = this.owner.songs.subList(offset, offset + count);
            // The last argument is true only while the owner's songMap is empty.
            SongInfoList result = RemoteApi.postSongTags(CurrentSession.getInstance().getCurrentUserId(), batch, this.owner.songMap.size() == 0);
            int j;
            if (!BaseResponse.isFailed(result) && result.getSongs() != null) {
                // Results are matched to songs by position, so the server's list must follow
                // request order and hold at least count entries.
                for (j = 0; j < count; ++j) {
                    SongInfo song = (SongInfo) this.owner.songs.get(offset + j);
                    song.copyFrom((SongInfo) result.getSongs().get(j));
                    this.owner.addSong(song);
                    this.owner.putSong((SongInfo) this.owner.songs.get(offset + j));
                }

                offset += count;
                // Progress broadcast every 50 songs or near the end; e.g. with 23 songs offsets 10
                // and 20 send nothing, then 23 >= 22 sends one.
                if (offset % 50 == 0 || offset >= this.owner.songs.size() - 1) {
                    AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_song_tag_color");
                }
                loops = 0;
            } else {
                // A failed batch is retried up to three more times while a network is present;
                // after that the method returns without the completion broadcast.
                if (!NetUtils.hasNetwork(SnowManApp.getInstance()) || loops >= 3) {
                    return;
                }

                ++loops;
            }
        }

        AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_song_tag_color_complete");
    }

    private void tagUntaggedSongs() {
        ArrayList batch = new ArrayList();
        ArrayList indexes = new ArrayList();
        int loops = 0;
        int start = 0;

        while (start < this.owner.songs.size() && !this.cancelled) {
            int next = start;
            if (loops == 0) {
                // A new batch is gathered only when loops is 0; scanning stops after ten untagged
                // songs or at the list's end, leaving next one past the last index examined.
                for (next = start; batch.size() < 10 && next <= this.owner.songs.size() - 1; ++next) {
                    if (((SongInfo) this.owner.songs.get(next)).getSongId() == -1L) {
                        batch.add((SongInfo) this.owner.songs.get(next));
                        indexes.add(Integer.valueOf(next));
                    }
                }
            }

            // On a retry the previous batch and indexes are sent again unchanged.
            SongInfoList result = RemoteApi.postSongTags(CurrentSession.getInstance().getCurrentUserId(), batch, false);
            if (BaseResponse.isFailed(result) || result.getSongs() == null) {
                if (!NetUtils.hasNetwork(SnowManApp.getInstance()) || loops >= 3) {
                    return;
                }

                ++loops;
                continue;
            }

            // indexes maps each result position back to its song's place in songs.
            for (int j = 0; j < result.getSongs().size(); ++j) {
                SongInfo song = (SongInfo) this.owner.songs.get((Integer) indexes.get(j));
                song.copyFrom((SongInfo) result.getSongs().get(j));
                this.owner.addSong(song);
                this.owner.putSong(song);
            }

            batch.clear();
            indexes.clear();
            AppHelper.sendBroadcast(SnowManApp.getInstance(), "br_query_song_tag_color");
            loops = 0;
            // The next scan resumes where this batch's scan stopped.
            start = next;
        }

    }
}
