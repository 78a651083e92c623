package com.obvolin.xuerenmusic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.obvolin.xuerenmusic.model.CommentInfo;

import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.service.MediaPlaybackService;
import com.obvolin.xuerenmusic.util.MusicUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared set-up of the job tests of the older screens: the stand-in server, a signed-in user, the playback service. */
abstract class OldJobsBase {
	private static int accounts;
	String me;

	@BeforeClass
	public static void startServer() {
		StandIn.server();
	}

	/** Signs a new account in through the app's own sign-in and serves the playback service to binding screens. */
	@Before
	public void signInAndServePlayback() throws Exception {
		MusicUtils.musicService = null; // a static left over from the previous test's application
		String passport = String.format("1391600%04d", ++accounts);
		me = StandIn.server().createAccount(passport, "pw" + accounts, "Me" + accounts, 1);
		StandIn.signIn(passport, "pw" + accounts);
		Application app = RuntimeEnvironment.getApplication();
		MediaPlaybackService playback = Robolectric.buildService(MediaPlaybackService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
				playback.onBind(new Intent(app, MediaPlaybackService.class)));
	}

	/** Plays a seeded song of the stand-in server (ids 1-4; the player takes it as a minute long) as an online track. */
	static void playServerSong(int songId, String title, String artist) throws Exception {
		String url = StandIn.server().url() + "/media/song" + songId + ".wav";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		if (MusicUtils.musicService == null) {
			MusicUtils.bindToService(Robolectric.buildActivity(Activity.class).get(), null);
		}
		StandIn.waitFor("the playback service", () -> MusicUtils.musicService != null);
		MusicUtils.musicService.addSong(url, artist, title, songId);
		StandIn.waitFor("playback", MusicUtils::isPlaying);
	}

	/** Like StandIn.waitFor, but lets the clock run on too, so delayed work (ticks, playback) goes on. */
	static void runUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The comments a list of the screen shows, top first (headers and footers left out). */
	static List<String> comments(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((CommentInfo) list.getAdapter().getItem(i)).getComment());
		}
		return out;
	}
}
