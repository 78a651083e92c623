package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Private messages with a friend in NewPrivateTalkActivity, sent and received through the chat relay. */
@RunWith(RobolectricTestRunner.class)
public class PrivateMessageJobTest {

	@Test
	public void sendsAndReceivesStoredPrivateMessages() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "secret1", "Snow", 1);
		final UserInfo2 me = StandIn.signIn(phone, "secret1");
		ChatHandler.getInstance().register();
		final Peer peer = new Peer(Jobs.newPhone(), "Lin");

		// A letter that arrives before the talk is opened is stored, and shows from the store when it opens.
		peer.sendText(me.getHxUid(), "<private_message>" + peer.snowId + "_hi from Lin");
		final int unread = MessageManager.getInstance().getTotalUnread();
		StandIn.waitFor("the letter counted unread", () -> MessageManager.getInstance().getTotalUnread() == unread + 1);

		Intent intent = new Intent(SnowManApp.getInstance(), NewPrivateTalkActivity.class).putExtra("snowId", peer.snowId);
		final NewPrivateTalkActivity talk = Robolectric.buildActivity(NewPrivateTalkActivity.class, intent).setup().get();
		StandIn.waitFor("the stored letter shown", () -> talk.messages.size() == 1);
		assertEquals("Lin", ((TextView) talk.findViewById(R.id.apt_tv_title)).getText().toString());
		assertEquals("hi from Lin", ((PrivateTalkContent) talk.messages.get(0)).getText());

		// An empty message is not sent; a typed one reaches the friend and is stored as mine.
		talk.findViewById(R.id.ps_send).performClick();
		((EditText) talk.findViewById(R.id.ps_input)).setText("hello Lin");
		talk.findViewById(R.id.ps_send).performClick();
		StandIn.waitFor("the friend gets it", () -> peer.got("<private_message>" + me.getSnowUid() + "_hello Lin"));
		assertEquals(1, peer.received().size());
		StandIn.waitFor("mine shown", () -> talk.messages.size() == 2);
		assertTrue(((PrivateTalkContent) talk.messages.get(1)).isMine());
		assertEquals("", ((EditText) talk.findViewById(R.id.ps_input)).getText().toString());

		// A reply while the talk is open shows at once and stays read.
		peer.sendText(me.getHxUid(), "<private_message>" + peer.snowId + "_see you");
		StandIn.waitFor("the reply shown", () -> talk.messages.size() == 3);
		PrivateTalkContent reply = (PrivateTalkContent) talk.messages.get(2);
		assertEquals("see you", reply.getText());
		assertFalse(reply.isMine());
	}
}
