package com.obvolin.xuerenmusic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.service.MediaPlaybackService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/** Shared setup of the job tests: a fresh account signed in through the app, and the playback service bound. */
public abstract class SignedInBase {
	private static final AtomicInteger NEXT = new AtomicInteger();
	protected UserInfo2 me;
	protected String passport;

	@BeforeClass
	public static void server() {
		StandIn.server();
	}

	@Before
	public void signIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MediaPlaybackService playback = Robolectric.buildService(MediaPlaybackService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
				playback.onBind(new Intent(app, MediaPlaybackService.class)));
		passport = newAccount("Snow", 1)[0];
		me = StandIn.signIn(passport, "pw");
	}

	/** Creates an account (password "pw") on the stand-in server and returns its passport and snow_id. */
	protected static String[] newAccount(String nickname, int sex) {
		String p = "137" + String.format("%08d", NEXT.incrementAndGet() * 1000 + System.nanoTime() % 1000);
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
}
