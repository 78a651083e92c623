/*
 * Checks the talk service's timer as the app reaches it through TalkServiceConnector: after a
 * pause the session keeps running and its time-over broadcast arrives, while an ended session
 * sends none. Before each test, bind creates the service under Robolectric and makes a bind to its
 * component return the service's own binder. It registers a receiver that counts
 * "br_talk_time_over" broadcasts and resets the process-wide connector so a new one binds. It
 * waits for the binding before calling the connector.
 */
package com.obvolin.xuerenmusic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

/** The listen-together talk's service, bound as the app binds it (TalkServiceConnector). */
@RunWith(RobolectricTestRunner.class)
public class TalkServiceTest {
	/**
	 * Counts the time-over broadcasts the receiver below gets; the first test waits for exactly 1,
	 * the second expects 0.
	 */
	final AtomicInteger timeOver = new AtomicInteger();
	TalkServiceConnector talk;

	@Before
	public void bind() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TalkService service = Robolectric.buildService(TalkService.class).create().get();
		// Without this mapping the shadow application would have no binder to hand the connector's
		// bindService, and the wait below would never see the service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TalkService.class),
				service.onBind(new Intent()));
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				timeOver.incrementAndGet();
			}
		}, new IntentFilter("br_talk_time_over"));
		// The connector is process-wide: a fresh one binds in this test's application.
		ReflectionHelpers.setStaticField(TalkServiceConnector.class, "instance", null);
		talk = TalkServiceConnector.getInstance();
		// Binding completes later on the looper, so calls made before the connector's private
		// service field holds this very service could miss it.
		StandIn.waitFor("bound", () -> ReflectionHelpers.getField(talk, "service") == service);
		talk.setState(1000);
	}

	@After
	public void unbind() {
		// Resetting again keeps the next test's new connector from reusing this test's binding.
		ReflectionHelpers.setStaticField(TalkServiceConnector.class, "instance", null);
	}

	@Test
	public void timerRunsOutWhileScreenIsAway() throws Exception {
		// start is both the session id and the lower bound for the broadcast: it must not arrive
		// before start + 1000 ms.
		long start = System.currentTimeMillis();
		talk.setSessionId(start);
		talk.pause();
		assertFalse(talk.isIdle());
		assertEquals(start, talk.getDuration());
		StandIn.waitFor("br_talk_time_over", () -> timeOver.get() == 1);
		assertTrue(System.currentTimeMillis() >= start + 1000);
		assertTrue(talk.isInCall());
	}

	@Test
	public void endedTalkSendsNoTimeOver() throws Exception {
		talk.setSessionId(System.currentTimeMillis());
		talk.stopTalking();
		assertTrue(talk.isIdle());
		// Sleeps longer than the 1000 ms the first test waits for, then runs every task queued on
		// the main looper, so a broadcast queued there would already be counted.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, timeOver.get());
		assertFalse(talk.isInCall());
	}
}
