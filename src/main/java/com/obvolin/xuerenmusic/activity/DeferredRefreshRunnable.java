/*
 * Runnable form of owner.loadCurrentSong, so the reload can be posted to a Handler or thread to
 * run later.
 */
package com.obvolin.xuerenmusic.activity;

class DeferredRefreshRunnable implements Runnable {
    final SongDetailActivity owner;

    DeferredRefreshRunnable(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.loadCurrentSong();
    }
}
