package com.obvolin.xuerenmusic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.obvolin.xuerenmusic.StandIn;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Test support for the job tests of this package: a fresh phone number, the next screen an activity starts, media. */
final class Jobs {
	private static int serial;
	/** Media players the app created in this test, in order. */
	static final List<MediaPlayer> players = new ArrayList<>();

	private Jobs() {
	}

	/** An 11-digit phone number no other test uses. */
	static synchronized String newPhone() {
		return String.format("15%09d", (System.nanoTime() / 1000 + ++serial) % 1000000000L);
	}

	/** Records the media players the app creates from here on (TestSnowManApp lets every source play). */
	static void setUpDevice() {
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Waits until the activity starts another screen and returns its intent. */
	static Intent nextStarted(Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		StandIn.waitFor(activity.getClass().getSimpleName() + " to start a screen",
				() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
