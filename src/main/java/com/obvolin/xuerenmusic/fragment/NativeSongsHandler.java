/*
 * Receives pages of local songs on the main thread for the old native-songs fragment, appends them
 * to its list and refreshes its adapter. It then asks for another page while the fragment holds
 * fewer songs than the cursor has rows, so pages keep chaining until the cursor is used up.
 */
package com.obvolin.xuerenmusic.fragment;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.model.SongInfoList;

import java.lang.ref.WeakReference;

class NativeSongsHandler extends Handler {

    /**
     * Weak so that a queued message does not keep a destroyed fragment reachable.
     */
    WeakReference fragmentRef;

    public NativeSongsHandler(NativeSongsFg_old fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        NativeSongsFg_old fragment = (NativeSongsFg_old) fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        switch (msg.what) {
            case 14: { // next page of local songs
                SongInfoList songsLst = (SongInfoList) msg.obj;
                if (songsLst.getSongs() != null ) {
                    fragment.songs.addAll(songsLst.getSongs());
                    fragment.adapter.notifyDataSetChanged();
                }
                // Message 15, which the loader posts when the server call fails, lands in the
                // default branch instead.
                if (fragment.songs.size() < fragment.cursor.getCount()) {
                    fragment.startLoaderThread();
                }
                break;
            }
            default:
                break;
        }
    }
}
