package com.obvolin.xuerenmusic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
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

/** Shared setup of the hub, square and invitation job tests: me signed in (as after Splash), a peer, playback bound. */
public abstract class HubJobsBase {
	protected UserInfo2 me;
	protected Peer peer;
	protected String peerPassport;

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
		String mine = Jobs.newPhone();
		StandIn.server().createAccount(mine, "pw", "Snow", 1);
		me = StandIn.signIn(mine, "pw");
		ChatHandler.getInstance().register();
		peerPassport = Jobs.newPhone();
		peer = new Peer(peerPassport, "Lin");
	}

	/** A REST call made by the peer with its own token. */
	protected JSONObject peerRest(String method, String path, JSONObject body) throws Exception {
		return restAs(peerPassport, "peer" + peerPassport, method, path, body);
	}

	/** A REST call made by another account with its own token. */
	protected static JSONObject restAs(String passport, String pwd, String method, String path, JSONObject body)
			throws Exception {
		String token = http("POST", "/login", new JSONObject().put("passport", passport).put("pwd", pwd))
				.getJSONObject("token").getString("accessToken");
		return http(method, path + (path.contains("?") ? "&" : "?") + "token=" + token, body);
	}

	private static JSONObject http(String method, String path, JSONObject body) throws Exception {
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
}
