/*
 * Background task started by NativeSongsQueryHandler after loading. It builds a new list of
 * SongInfo objects that copy only the artist and title of each song in NativeSongsActivity.songs.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

class NativeSongsCopyTask implements Runnable {
	
	final NativeSongsQueryHandler queryHandler;

	NativeSongsCopyTask(NativeSongsQueryHandler nativeSongsQueryHandler) {
		queryHandler = nativeSongsQueryHandler;
	}

	@Override
	public void run() {
		List<SongInfo> list = new ArrayList<SongInfo>();
		for (int i = 0; i < queryHandler.activity.songs.size(); i++) {
			SongInfo info = new SongInfo();
			info.setArtist(queryHandler.activity.songs.get(i).getArtist());
			info.setTitle(queryHandler.activity.songs.get(i).getTitle());
			list.add(info);
		}
	}
}
