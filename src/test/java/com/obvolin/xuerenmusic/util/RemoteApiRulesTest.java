/*
 * Tests RemoteApi against a server that StandIn starts once for the class: signing in, how the
 * access token is fetched, reused and replaced, and which status codes login and register return.
 * Each test creates its own account with newPassport, so the tests share the server without their
 * accounts clashing. signIn logs the account in and saves its passport and password, which later
 * calls use when they need a token.
 */
package com.obvolin.xuerenmusic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.UserInfo2;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import server.StandInServer;

/** The access token's life and the server's DetailErrorCode errors, as RemoteApi's callers see them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiRulesTest {
	/**
	 * Feeds newPassport so each passport made in one run differs from the others.
	 */
	private static final AtomicInteger next = new AtomicInteger();
	private static StandInServer server;

	@BeforeClass
	public static void startServer() {
		server = StandIn.server();
	}

	private static String newPassport() {
		// Joins "13900", the counter plus 100000 and the last digits of nanoTime modulo 1000. For
		// example, counter 1 and nanoTime ending in 042 give "13900" + "100001" + "42" =
		// "1390010000142".
		return "13900" + (100000 + next.incrementAndGet()) + (System.nanoTime() % 1000);
	}

	/** Signs a new account in with RemoteApi.login and saves its passport and password as the app does. */
	private static UserInfo2 signIn() {
		String passport = newPassport();
		server.createAccount(passport, "secret1", "Tester", 1);
		UserInfo2 user = RemoteApi.login(passport, "secret1");
		assertEquals(200, user.getStatus());
		// Saving the password here lets a later token fetch sign in again without the test's help.
		AppHelper.saveUserPrefs(user, passport, "secret1");
		return user;
	}

	private static int rename(UserInfo2 user) {
		return RemoteApi.updateUserInfo(user.getSnowUid(), Collections.singletonMap("nickname", "Renamed"));
	}

	@Test
	public void tokenIsFetchedWhenMissingKeptWhileValidRefetchedWhenExpired() {
		UserInfo2 user = signIn();
		HttpHelper.setToken(null);
		assertEquals("no token: one is fetched with the saved passport", 200, rename(user));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse("the password is not logged: " + item.msg, item.msg.contains("secret1"));
		}

		// From here on a token fetch with the saved password would be refused, so a 200 on the
		// next call can only come from the cached token.
		PrefsHelper.setSnowPassword(SnowManApp.getInstance(), "changed-elsewhere");
		assertEquals("a valid token is used without a new POST /token", 200, rename(user));

		// 7201 seconds is one second past two hours. The expected 808 shows the old token was
		// dropped and a new fetch was tried with the changed password.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(7201));
		assertEquals("an expired token is replaced; the refused refetch ends in three 808s", 808, rename(user));
	}

	@Test
	public void a808DropsTheTokenAndRetriesWithAFreshOne() {
		UserInfo2 user = signIn();
		// The saved password is still right here, so after the server's 808 a new token can be
		// fetched and the retried rename succeeds.
		server.expireTokens();
		assertEquals(200, rename(user));
	}

	@Test
	public void loginAndRegisterErrorsReachTheCallers() {
		String passport = newPassport();
		server.createAccount(passport, "right1", "Known", 0);
		UserInfo2 ok = RemoteApi.login(passport, "right1");
		assertEquals(200, ok.getStatus());
		assertNotNull(ok.getHxUid());

		assertEquals("wrong password", 801, RemoteApi.login(passport, "wrong1").getStatus());
		// A fresh passport names an account the server never created.
		assertEquals("unknown user", 805, RemoteApi.login(newPassport(), "right1").getStatus());
		assertEquals("passport taken", 800, RemoteApi.registerUser(passport, "other1").getStatus());
	}
}
