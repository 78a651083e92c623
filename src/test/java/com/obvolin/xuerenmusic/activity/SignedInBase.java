package com.obvolin.xuerenmusic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.MusicUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared setup of the job tests: a fresh account signed in through the app, the chat registered, and a peer. */
public abstract class SignedInBase {
	protected UserInfo2 me;
	protected String passport;
	private Peer peer;
	private String peerPassport;

	@Before
	public void signIn() throws Exception {
		MusicUtils.musicService = null; // a static left over from the previous test's application and service
		passport = newAccount("Snow", 1)[0];
		me = StandIn.signIn(passport, "pw");
		ChatHandler.getInstance().register(); // as SplashActivity does after sign-in: chat connection and dispatch
		peer = null;
	}

	/** Ends a talk the test left running, so that the next test starts without one. */
	@After
	public void endTalk() {
		ChatHandler.getInstance().exitTalk(true);
	}

	/** The other user of the test (nickname "Lin", password "pw"), created on first use. */
	protected Peer peer() {
		if (peer == null) {
			peerPassport = Jobs.newPhone();
			peer = new Peer(peerPassport, "Lin");
		}
		return peer;
	}

	/** A REST call made by the peer with its own token. */
	protected JSONObject peerRest(String method, String path, JSONObject body) throws Exception {
		peer();
		return restAs(peerPassport, method, path, body);
	}

	/** Creates an account (password "pw") on the stand-in server and returns its passport and snow_id. */
	protected static String[] newAccount(String nickname, int sex) {
		String p = Jobs.newPhone();
		return new String[] {p, StandIn.server().createAccount(p, "pw", nickname, sex)};
	}

	/** Another user's REST call: signs in with passport/"pw" and sends body to path (":token" appended). */
	protected static JSONObject restAs(String passport, String method, String path, JSONObject body) throws Exception {
		String token = http("POST", "/login", new JSONObject().put("passport", passport).put("pwd", "pw")).getJSONObject("token").getString("accessToken");
		return http(method, path + (path.contains("?") ? "&" : "?") + "token=" + token, body);
	}

	protected static JSONObject http(String method, String path, JSONObject body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(StandIn.server().url() + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** Every text shown in the view tree. */
	protected static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	/** The activity the given one started last, created and shown. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Plays a seeded song of the stand-in server (ids 1-4; the player takes it as a minute long) as an online track. */
	protected static void playServerSong(int songId, String title, String artist) throws Exception {
		String url = StandIn.server().url() + "/media/song" + songId + ".wav";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		if (MusicUtils.musicService == null) {
			MusicUtils.bindToService(Robolectric.buildActivity(Activity.class).get(), null);
		}
		StandIn.waitFor("the playback service", () -> MusicUtils.musicService != null);
		MusicUtils.musicService.openOnlineTrack(url, artist, title, songId);
		StandIn.waitFor("playback", MusicUtils::isPlaying);
	}

	/** Like StandIn.waitFor, but lets the clock run on too, so delayed work (ticks, playback) goes on. */
	protected static void runUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
