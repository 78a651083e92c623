/*
 * Checks the phone's own songs from the scan through to playback. Before each test, a media
 * content provider is registered and three audio URIs are given a playable length. The library is
 * then queried and the test waits until the server has tagged the songs. One test walks the songs
 * screen: the A–Z bar jumps to a letter, a tap is ignored while a talk runs, and otherwise the tap
 * plays and is reported. The other test drives the hub's now-playing panel: listener count and
 * avatar, time labels, play/pause, next/previous and seek.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.service.PlaybackTest;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.view.sortedcontact.SideBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The phone's songs are scanned, reported and tagged, listed with the A–Z bar, and a tap plays from there (reported). */
@RunWith(RobolectricTestRunner.class)
public class LocalSongsJobsTest extends SignedInBase {

	@Before
	public void phoneSongs() throws Exception {
		// Registers the test AudioProvider under the "media" authority, so MediaStore audio
		// queries made by the app resolve to it.
		Robolectric.buildContentProvider(PlaybackTest.AudioProvider.class).create("media");
		for (int id = 1; id <= 3; id++) {
			// Each of EXTERNAL_CONTENT_URI/1 to /3 gets a 1000 ms duration and no preparation
			// delay. That length is why the panel later reads "00:01" and why a seek to 500 counts
			// as half way.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + id),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		MusicLibrary.getInstance().queryNativeSongs(); // as SplashActivity starts it
		final List<?> songs = MusicLibrary.getInstance().getSongs();
		// The list is only taken as finished when it holds three songs and the one at index 2 has
		// both a colour and a positive server song id.
		StandIn.waitFor("the songs tagged by the server", () -> songs.size() == 3
				&& ((SongInfo) songs.get(2)).getColor() != null && ((SongInfo) songs.get(2)).getSongId() > 0);
	}

	@Test
	public void listJumpsByLetterAndTapPlaysFromThatSong() throws Exception {
		NewNativeSongsActivity screen = Robolectric.buildActivity(NewNativeSongsActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.anns_listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("#", new SongInfo("", "Ann", 4, 1000).getFirstLetter()); // an untitled song goes under "#"
		SideBar bar = (SideBar) screen.findViewById(R.id.anns_sidebar);
		// Aims at the vertical middle of the "T" cell, since each letter gets an equal share of
		// the bar's height. For example, at index 2 of 4 letters on a 400-px bar, y = 2.5 × 100 =
		// 250.
		float y = (java.util.Arrays.asList(SideBar.letters).indexOf("T") + 0.5f) * bar.getHeight() / SideBar.letters.length;
		// Sends a single ACTION_DOWN at x = 1 with the current uptime as event time; no move or up
		// event follows.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, y, 0));
		// Position 0 holds the song under "O", so the first song under "T" sits at 1; the tap
		// below then plays "Two".
		assertEquals(1, list.getSelectedItemPosition());

		ReflectionHelpers.setField(ChatHandler.getInstance(), "currentTalking", me); // a talk runs
		shadowOf(list).performItemClick(1);
		// With currentTalking set, the tap must not start playback.
		assertFalse(MusicUtils.isPlaying());
		ReflectionHelpers.setField(ChatHandler.getInstance(), "currentTalking", null);
		shadowOf(list).performItemClick(1);
		StandIn.waitFor("playing", MusicUtils::isPlaying);
		assertEquals("Two", MusicUtils.getCurrentTrack());
		final String mine = "/proc/status/users/uid/" + me.getSnowUid() + "/listeningSong"; // the song played reported
		// Polls the listening-song status as the signed-in user until the JSON names "Two".
		StandIn.waitFor("the song reported", () -> restAs(passport, "GET", mine, null).toString().contains("\"song\":\"Two\""));
		// Playback began at position 1, so the next track is "Three".
		MusicUtils.next();
		StandIn.waitFor("the next song", () -> "Three".equals(MusicUtils.getCurrentTrack()));
	}

	/** The now-playing panel: time, who else listens (and how many), the controls and seek. */
	@Test
	public void nowPlayingPanelControlsAndSeek() throws Exception {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// Plays the whole library starting at index 0, which is "One".
		MusicUtils.playAll(main, MusicLibrary.getInstance().getIds(), 0);
		StandIn.waitFor("playing", MusicUtils::isPlaying);
		int one = 0;
		for (Object s : MusicLibrary.getInstance().getSongs()) {
			// Keeps the last song titled "One"; the id stays 0 if none matches.
			one = "One".equals(((SongInfo) s).getTitle()) ? ((SongInfo) s).getSongId() : one;
		}
		final int song = one;
		// Waits until the server holds my listening song as that id, so the other account's report
		// below joins the same song.
		StandIn.waitFor("my song reported", () -> StandIn.server().listening(me.getSnowUid()) == song);
		// From its use below, the first element serves as the credential for restAs and the second
		// as the account's snow id.
		String[] other = newAccount("Rain", 2);
		restAs(other[0], "POST", "/report/ListeningSongs", new JSONObject().put("snow_id", other[1]).put("songID", song));
		final View panel = main.findViewById(R.id.amn_nowplaying);
		StandIn.waitFor("the song shown", () -> "One".equals(((TextView) panel.findViewById(R.id.vn_song_title)).getText().toString()));
		main.findViewById(R.id.amn_right).performClick(); // the title button opens the panel
		final TextView count = (TextView) panel.findViewById(R.id.vn_people_total);
		StandIn.waitFor("one other listener", () -> "1 listening".equals(count.getText().toString()));
		assertEquals(View.VISIBLE, count.getVisibility());
		StandIn.waitFor("her avatar", () -> shows(panel, R.id.vn_other_pic1));
		assertFalse(shows(panel, R.id.vn_other_pic2)); // one listener, one avatar
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a progress tick
		// Times are shown as minutes:seconds, so the 1000 ms length reads "00:01". A position
		// under one second reads "00:00".
		assertEquals("00:01", ((TextView) panel.findViewById(R.id.vn_song_time)).getText().toString());
		assertEquals("00:00", ((TextView) panel.findViewById(R.id.vn_play_time)).getText().toString());
		panel.findViewById(R.id.vn_play).performClick();
		assertFalse(MusicUtils.isPlaying());
		panel.findViewById(R.id.vn_play).performClick();
		assertTrue(MusicUtils.isPlaying());
		panel.findViewById(R.id.vn_next).performClick();
		StandIn.waitFor("next", () -> "Two".equals(MusicUtils.getCurrentTrack()));
		panel.findViewById(R.id.vn_pre).performClick();
		StandIn.waitFor("previous", () -> "One".equals(MusicUtils.getCurrentTrack()));
		android.widget.SeekBar seek = (android.widget.SeekBar) panel.findViewById(R.id.vn_seekbar);
		seek.setProgress(500);
		// setProgress alone does not run the stop-tracking callback, so it is called directly to
		// make the panel seek.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		// The test expects progress 500 to land at 500 ms or later, half of the 1000 ms song.
		StandIn.waitFor("half way", () -> MusicUtils.getCurrentPosition() >= 500);
	}

	/** Whether the image view shows a picture (a cleared one holds a drawable without a bitmap). */
	private static boolean shows(View parent, int id) {
		android.graphics.drawable.Drawable d = ((ImageView) parent.findViewById(id)).getDrawable();
		// A BitmapDrawable counts as showing only when it still holds a bitmap; any other drawable
		// counts as showing when it is not null.
		return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != null : d != null;
	}
}
