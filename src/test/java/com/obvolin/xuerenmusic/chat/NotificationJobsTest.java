/*
 * Sends three incoming chat events from a new peer through ChatHandler and checks that each one
 * posts notification 777, whose content intent opens the matching screen. Every notification is
 * cancelled between events, so each expect call can only find the new one. For the talk message, a
 * running talk is set up by writing ChatHandler's currentTalking and the service's talking flag
 * through reflection. currentTalking is cleared afterwards so that later tests start with no talk
 * in progress.
 */
package com.obvolin.xuerenmusic.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.ReceiveInviteActivity;
import com.obvolin.xuerenmusic.activity.SignedInBase;
import com.obvolin.xuerenmusic.activity.TalkActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.service.TalkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** An invitation, a like and a talk message each post the notification that opens their screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest extends SignedInBase {

	@Test
	public void invitationLikeAndTalkMessageNotify() throws Exception {
		ChatHandler.getInstance().register(); // as SplashActivity does: chat connection and message dispatch
		Peer peer = new Peer("136" + (System.nanoTime() % 100000000L), "Lin");
		peer.sendCmd(me.getHxUid(), "request_talk");
		expect(ReceiveInviteActivity.class);
		// The custom content view is inflated against the application so the text the user would
		// see can be read from it.
		View shown = shadowOf(nm()).getNotification(777).contentView.apply(RuntimeEnvironment.getApplication(), null);
		assertEquals("Lin wants to talk with you", ((TextView) shown.findViewById(R.id.nhm_text2)).getText().toString());
		// This clear is required: expect only waits for 777 to exist, so a notification left over
		// from the invitation would satisfy the next wait at once.
		nm().cancelAll();
		peer.sendCmd(me.getHxUid(), "talk_end_like");
		// The like opens its own page (child tag 2), not the invitation's that came before it.
		assertEquals(2, expect(ReceiveInviteActivity.class).getIntExtra("intent_att_msg_child_tag", -1));
		nm().cancelAll();

		UserInfo2 partner = new UserInfo2();
		partner.setHxUid(peer.hxUid);
		partner.setNickname(peer.nickname);
		ReflectionHelpers.setField(ChatHandler.getInstance(), "currentTalking", partner); // a talk runs
		TalkService talk = Robolectric.buildService(TalkService.class).create().get();
		// Both this flag and currentTalking are set before the text is sent, so the message
		// arrives while a talk is running.
		ReflectionHelpers.setField(talk, "talking", true);
		peer.sendText(me.getHxUid(), "still there?");
		expect(TalkActivity.class);
		ReflectionHelpers.setField(ChatHandler.getInstance(), "currentTalking", null);
	}

	private static NotificationManager nm() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Waits for notification 777, checks the screen it opens and returns its intent. */
	private static Intent expect(Class<?> screen) throws Exception {
		// Polls because chat events arrive asynchronously; the id is the same for every kind of
		// event, so only the intent's target tells them apart.
		StandIn.waitFor("a notification for " + screen.getSimpleName(), () -> shadowOf(nm()).getNotification(777) != null);
		Notification n = shadowOf(nm()).getNotification(777);
		// getSavedIntent returns the intent that the PendingIntent was built from.
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), opens.getComponent().getClassName());
		return opens;
	}
}
