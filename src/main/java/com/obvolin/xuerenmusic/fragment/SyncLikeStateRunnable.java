/*
 * Sets the owner's play/pause button from MusicUtils.isPlaying at the moment it runs, so posting
 * it later reflects the state at that time.
 */
package com.obvolin.xuerenmusic.fragment;

import com.obvolin.xuerenmusic.util.MusicUtils;

/**
 * 同步播放＼暂停状态
 */
class SyncLikeStateRunnable implements Runnable {
    final SongDetailFragment owner;

    SyncLikeStateRunnable(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updatePlayPause(MusicUtils.isPlaying());
    }
}
