/*
 * Reruns the owner's native song query when run, logging the call first.
 */
package com.obvolin.xuerenmusic.chat;

import android.util.Log;

class NativeSongRescan implements Runnable {
    final MusicLibrary owner;

    NativeSongRescan(MusicLibrary owner) {
        this.owner = owner;
    }

    public void run() {
        Log.i("eq","startQueryNativeSongs 2");
        this.owner.queryNativeSongs();
    }
}
