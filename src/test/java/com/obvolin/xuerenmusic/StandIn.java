package com.obvolin.xuerenmusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Test support: starts the stand-in server once per test JVM on a free loopback port and points the app's remote hosts
 * at it (the {@code xueren.server} setting). TestSnowManApp calls {@link #server()} first, so that the setting is in
 * place before RemoteApi loads.
 */
public final class StandIn {
	private static StandInServer server;

	private StandIn() {
	}

	public static synchronized StandInServer server() {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("xueren.server", server.url());
		}
		return server;
	}

	/** Runs the main looper (and lets background work go on) until the condition holds; fails after thirty seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Signs in as LoginActivity's success path does (AccountLoginTask sets CurrentSession, then the saved login and
	 * the chat login) and returns the signed-in user once the chat client is logged in.
	 */
	public static UserInfo2 signIn(String passport, String pwd) throws Exception {
		final UserInfo2[] user = new UserInfo2[1];
		AppHelper.startLogin(passport, pwd, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					user[0] = (UserInfo2) msg.obj;
				}
			}
		});
		waitFor("sign-in of " + passport, () -> user[0] != null);
		AppHelper.saveUserPrefs(user[0], passport, pwd);
		ChatHandler.getInstance().login(user[0].getHxUid(), user[0].getHxPwd());
		waitFor("chat login", () -> EMClient.getInstance().isLoggedInBefore());
		return user[0];
	}
}
