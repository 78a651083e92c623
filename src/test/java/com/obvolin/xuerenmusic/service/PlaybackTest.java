/*
 * Runs the app's MediaPlaybackService through MusicUtils the way its screens do. An in-memory
 * content provider answers MediaStore audio queries with three one-second songs, ShadowMediaPlayer
 * is given each song's length, and a receiver records the service's broadcast actions in events.
 * Before each test, bind clears MusicUtils' static service and binds again from a fresh activity.
 * Tests move the main looper's clock forward to let tracks reach their end, and playOut clears
 * events first so only what follows is checked. Online tracks point at the test server and
 * schedule a fully-buffered event, and one test signs in so the server can count the listening
 * report.
 */
package com.obvolin.xuerenmusic.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.MusicUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music service as the screens drive it through MusicUtils: a local queue and an online track. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	/**
	 * The four broadcast actions that bind's receiver listens for; events keeps them in the order
	 * they arrive.
	 */
	static final String META = "com.android.music.metachanged", STATE = "com.android.music.playstatechanged",
			PLAY_END = "com.android.music.repeat_current_play_end", UPLOAD = "com.android.music.upload";
	/**
	 * The order here is also the index order of each SONGS row, which AudioProvider relies on to
	 * find a column's value.
	 */
	static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
	/**
	 * Each duration of 1000 ms matches the one-second MediaInfo, so playOut's 1100 ms always
	 * crosses a track's end.
	 */
	static final Object[][] SONGS = {{1L, "One", "Ann", "First", 11L, 21L, "/sdcard/Music/one.mp3", 1000},
			{2L, "Two", "Ben", "Second", 12L, 22L, "/sdcard/Music/two.mp3", 1000},
			{3L, "Three", "Cai", "Third", 13L, 23L, "/sdcard/Music/three.mp3", 1000}};

	/** The phone's MediaStore audio table; the app selects all rows, or one by "_id=?" or "_data=?". */
	public static class AudioProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// all turns a column name into its index in a SONGS row.
			List<String> all = Arrays.asList(COLUMNS);
			MatrixCursor c = new MatrixCursor(projection);
			for (Object[] song : SONGS) {
				// For a selection such as "_id=?", the column name is cut out and a row is kept
				// only if its value as a string equals args[0]; args {"2"} keeps only Two.
				if (selection != null && selection.endsWith("=?") // MusicLibrary's "_size>?" keeps all (each is large)
						&& !String.valueOf(song[all.indexOf(selection.replace("=?", ""))]).equals(args[0])) {
					continue;
				}
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					// A requested column that the table lacks comes back as null instead of
					// failing the query.
					row[i] = all.contains(projection[i]) ? song[all.indexOf(projection[i])] : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	final List<String> events = new ArrayList<String>();
	Activity activity;

	@Before
	public void bind() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildContentProvider(AudioProvider.class).create("media");
		for (Object[] song : SONGS) {
			// Each local song is registered by its content URI and id, with a one-second length
			// and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" + song[0]),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		IntentFilter filter = new IntentFilter(META);
		filter.addAction(STATE);
		filter.addAction(PLAY_END);
		filter.addAction(UPLOAD);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				events.add(intent.getAction());
			}
		}, filter);
		// Cleared so the wait below ends on this test's binding and not on a service left from an
		// earlier test.
		MusicUtils.musicService = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MusicUtils.bindToService(activity, null);
		StandIn.waitFor("bound", () -> MusicUtils.musicService != null);
	}

	/** Lets the current (one second) track play to its end and what follows run. */
	void playOut() {
		events.clear();
		// 1100 ms takes the clock past the one-second track and runs whatever its end triggers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void localQueuePlaysNextRepeatsAndHandsOn() throws Exception {
		MusicUtils.playFromCursor(activity, MusicUtils.query2(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				COLUMNS, null, null, null), 0);
		// Runs posted work so that the start-of-play broadcasts reach events before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MusicUtils.isPlaying());
		assertEquals("One", MusicUtils.getCurrentTrack());
		assertEquals("Ann", MusicUtils.getCurrentArtist());
		assertTrue(events.contains(META) && events.contains(STATE));

		MusicUtils.next();
		assertEquals("Two", MusicUtils.getCurrentTrack());
		// Queue positions count from 0, so 1 is the second song.
		assertEquals(1, MusicUtils.musicService.getQueuePosition());

		// Repeat current: next is skipped, and the track starts over when it ends.
		MusicUtils.musicService.setRepeatMode(1);
		MusicUtils.next();
		assertEquals("Two", MusicUtils.getCurrentTrack());
		playOut();
		assertTrue(events.contains(PLAY_END));
		assertEquals("Two", MusicUtils.getCurrentTrack());
		assertTrue(MusicUtils.isPlaying());
		// Under 500 ms of a one-second track shows it started over instead of running on.
		assertTrue(MusicUtils.getCurrentPosition() < 500);

		// Repeat off: the end hands on to the chained next song.
		MusicUtils.musicService.setRepeatMode(0);
		playOut();
		assertEquals("Three", MusicUtils.getCurrentTrack());
		assertEquals(2, MusicUtils.musicService.getQueuePosition());
		assertTrue(events.contains(META));
		// The service the system restarts picks the saved queue up where it was, without playing.
		MediaPlaybackService restarted = Robolectric.buildService(MediaPlaybackService.class).create().get();
		// The new instance is only created, never bound or told to play, so the queue and track
		// can only have come from the state the first service saved.
		assertArrayEquals(new long[] {1, 2, 3}, restarted.getQueue());
		assertEquals("Three", restarted.getTrackName());
		assertFalse(restarted.isPlaying());

		// A skip from the last song wraps to the first.
		MusicUtils.next();
		assertEquals("One", MusicUtils.getCurrentTrack());
	}

	SongInfo online(int id, String title) {
		SongInfo song = new SongInfo();
		song.setSongUrl(StandIn.server().url() + "/media/song" + id + ".wav");
		song.setTitle(title);
		song.setArtist("Xueren");
		song.setSongId(id);
		// The stand-in stream reports itself fully buffered once it plays.
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
		// At 10 ms the buffering listener is called with 100 percent; it is read through
		// reflection because MediaPlayer keeps it in a private field.
		info.scheduleEventAtOffset(10, (mp, shadow) -> ((MediaPlayer.OnBufferingUpdateListener) ReflectionHelpers
				.getField(mp, "mOnBufferingUpdateListener")).onBufferingUpdate(mp, 100));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getSongUrl()), info);
		return song;
	}

	@Test
	public void onlineTrackPlaysReportsRepeatsAndStops() throws Exception {
		// The nanoTime suffix keeps this passport apart from those of other runs.
		String passport = "139" + System.nanoTime() % 100000000;
		String snowId = StandIn.server().createAccount(passport, "pw", "Snow", 1);
		StandIn.signIn(passport, "pw");
		MusicUtils.addToPlaylist(online(1, "Square Song"));
		// The server counts listening reports per user, so a count of 1 shows playback started and
		// was reported once.
		StandIn.waitFor("song reported", () -> StandIn.server().listening(snowId) == 1);
		assertTrue(MusicUtils.isPlaying());
		assertTrue(MusicUtils.hasSongLoaded());
		assertTrue(MusicUtils.isOnlineMode());
		assertEquals("Square Song", MusicUtils.getCurrentTrack());
		assertEquals(1, MusicUtils.getCurrentSongId());

		MusicUtils.musicService.setRepeatMode(1);
		playOut();
		assertTrue(events.contains(PLAY_END));
		assertTrue(MusicUtils.isPlaying());

		// Repeat off: the online track is a queue of one, so its end stops playback.
		MusicUtils.musicService.setRepeatMode(0);
		playOut();
		assertFalse(MusicUtils.isPlaying());
		assertTrue(events.contains(STATE));
	}

	@Test
	public void queuedOnlineTrackWaitsForResume() throws Exception {
		MusicUtils.queueSong(online(2, "Morning Light"));
		// queueSong prepares the track without starting it, and hasSongLoaded becomes true once it
		// is prepared.
		StandIn.waitFor("prepared", MusicUtils::hasSongLoaded);
		assertFalse(MusicUtils.isPlaying());
		assertEquals("Morning Light", MusicUtils.getCurrentTrack());
		// UPLOAD must not have been broadcast while the track was only queued; it is expected once
		// resume starts playback.
		assertFalse(events.contains(UPLOAD));
		MusicUtils.resume();
		assertTrue(MusicUtils.isPlaying());
		StandIn.waitFor("song reported", () -> events.contains(UPLOAD));
	}
}
