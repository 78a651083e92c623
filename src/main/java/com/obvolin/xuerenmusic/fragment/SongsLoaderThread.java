/*
 * Reads the next page of up to 20 local songs from the fragment's cursor on a background thread,
 * sends their titles and artists to the server, and posts the server's list to the fragment's
 * handler. The shared offset advances only after a successful call, so a failed page is read again
 * the next time the thread runs.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.SongInfoList;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.util.ArrayList;
import java.util.List;

class SongsLoaderThread extends Thread {
    final NativeSongsFg_old fragment;

    SongsLoaderThread(NativeSongsFg_old fg) {
        fragment = fg;
    }

    @Override
    public void run() {
        // Nothing to read if the cursor is missing, closed or has no rows at or after the offset.
        if (fragment.cursor == null || fragment.cursor.isClosed() ||
                fragment.offset.get() >= fragment.cursor.getCount())
            return;

        // Fetch songs based on 'cursor'
        List<SongInfo> mediaFileInfos = new ArrayList<>();
        // The page size is the number of rows left, capped at 20. With 45 rows and an offset of
        // 40, it reads 5.
        int pageSize = fragment.cursor.getCount() - fragment.offset.get() <= 20 ?
                fragment.cursor.getCount() - fragment.offset.get() :
                20;

        for (int i = fragment.offset.get(); i < fragment.offset.get() + pageSize; ++i) {
            SongInfo info = new SongInfo();
            fragment.cursor.moveToPosition(i);
            String artist = fragment.cursor.getString(fragment.artistColumn);
            String title = fragment.cursor.getString(fragment.titleColumn);
            info.setArtist(artist);
            info.setTitle(title);

            mediaFileInfos.add(info);
        }
        // The last argument is true only for the first page, while the fragment holds no songs
        // yet.
        SongInfoList songsLst = RemoteApi.updateLocalSongs(CurrentSession.getInstance().getCurrentUserId(), mediaFileInfos, fragment.songs.isEmpty());
        if (!BaseResponse.isFailed(songsLst)) {
            fragment.offset.set(fragment.offset.get() + pageSize);
            fragment.handler.obtainMessage(14, songsLst).sendToTarget();
        } else {
            fragment.handler.obtainMessage(15).sendToTarget();
        }
    }
}
