package com.obvolin.xuerenmusic.activity;

import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs of the song detail screen, opened as its callers open it while a song of the server plays. */
@RunWith(RobolectricTestRunner.class)
public class SongDetailJobsTest extends OldJobsBase {
	private SongDetailActivity screen;

	private SongDetailActivity open() throws Exception {
		return open(2, "Morning Light", "Lin Qing");
	}

	private SongDetailActivity open(final int songId, String title, String artist) throws Exception {
		ActivityController<SongDetailActivity> c = Robolectric.buildActivity(SongDetailActivity.class).setup();
		playServerSong(songId, title, artist);
		c.get().onWindowFocusChanged(true);
		screen = c.get();
		StandIn.waitFor("the song", () -> screen.songInfo != null && screen.songInfo.getSongId() == songId);
		return screen;
	}

	private View player(int id) {
		return screen.playerFragment.getView().findViewById(id);
	}

	@Test
	public void likesTheSong() throws Exception {
		open();
		player(R.id.asd_like).performClick();
		runUntil("song liked", () -> StandIn.server().likers(false, 2).contains(me));
		final TextView likes = (TextView) player(R.id.asd_title_like_text);
		runUntil("like count", () -> likes.getText().toString().endsWith(
				String.valueOf(StandIn.server().likers(false, 2).size())));
	}
}
