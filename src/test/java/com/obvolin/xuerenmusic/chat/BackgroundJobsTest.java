package com.obvolin.xuerenmusic.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.activity.SignedInBase;
import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The chatting status on the server, the chat connection's drops, the history loaded at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends SignedInBase {

	@Before
	public void noOldMessages() {
		MessageManager.getInstance().clearAll(); // what another test of this class left
	}

	/** Accepting a talk marks me chatting on the server (as others read it), leaving it clears the mark. */
	@Test
	public void chattingStatusSetOnTalkAndClearedOnExit() throws Exception {
		invite();
		Peer other = new Peer(String.format("137%08d", System.nanoTime() % 100000000L), "Mei");
		other.sendCmd(me.getHxUid(), "request_same_song", "song_title", "Snow", "song_artist", "Jay", "song_id", 8,
				"song_url", "", "song_cover_url", "", "duration", 2000);
		StandIn.waitFor("the second invitation", () -> ChatHandler.getInstance().getOnlineUsers().size() == 2);
		assertFalse(RemoteApi.isUserChating(me.getSnowUid()));
		UserStateInfo accepted = (UserStateInfo) ChatHandler.getInstance().getOnlineUsers().get(0);
		ChatHandler.getInstance().acceptTalk(accepted.getUser());
		StandIn.waitFor("marked chatting", () -> RemoteApi.isUserChating(me.getSnowUid()));
		// The other inviter is told that I am in a talk now.
		Peer waiting = other.snowId.equals(accepted.getUser().getSnowUid()) ? peer() : other;
		StandIn.waitFor("the other inviter told", () -> waiting.got("is_talking_status"));
		ChatHandler.getInstance().exitTalk(false);
		StandIn.waitFor("the mark cleared", () -> !RemoteApi.isUserChating(me.getSnowUid()));
	}

	/** After signing out and in again, the invitation and the letter come back from the database, the friend from the server. */
	@Test
	public void historyLoadedAgainAtSignIn() throws Exception {
		restAs(passport, "POST", "/users/uid/" + me.getSnowUid() + "/likes", new JSONObject().put("opp_snow_id", peer().snowId));
		peerRest("POST", "/users/uid/" + peer().snowId + "/likes", new JSONObject().put("opp_snow_id", me.getSnowUid()));
		invite();
		peer().sendText(me.getHxUid(), "<private_message>" + peer().snowId + "_hi from Lin");
		StandIn.waitFor("the letter", () -> rows().contains("Lin:hi from Lin"));
		AppHelper.logout(Robolectric.buildActivity(NewMainActivity.class).setup().get(), true);
		assertTrue(MessageManager.getInstance().getAllReceive().isEmpty());
		assertTrue(rows().isEmpty());

		StandIn.signIn(passport, "pw");
		StandIn.waitFor("the history", () -> rows().contains("Lin:hi from Lin")
				&& MessageManager.getInstance().getAllReceive().size() == 1);
		UserStateInfo old = (UserStateInfo) MessageManager.getInstance().getAllReceive().get(0);
		assertEquals(peer().snowId, old.getUser().getSnowUid());
		assertEquals("Rain", old.getUser().getRequestSong().getTitle());
		assertEquals(4, old.getState()); // history, no longer open
		StandIn.waitFor("the friends", () -> FriendManager.getInstance().getFriends().size() == 1);
	}

	/** The connection listener hears the drop and the return; a letter sent meanwhile is dispatched after. */
	@Test
	public void connectionDropAndReturnHeardAndMessagesFollow() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo up = cm.getActiveNetworkInfo();
		StandIn.waitFor("connected", () -> heard("HXService onConnected") == 1);
		shadowOf(cm).setActiveNetworkInfo(null);
		StandIn.waitFor("the drop", () -> heard("HXService onDisconnected 300") == 1);
		peer().sendText(me.getHxUid(), "<private_message>" + peer().snowId + "_while away");
		shadowOf(cm).setActiveNetworkInfo(up);
		StandIn.waitFor("the return", () -> heard("HXService onConnected") == 2);
		StandIn.waitFor("the letter", () -> rows().contains("Lin:while away"));
	}

	private void invite() throws Exception {
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "Rain", "song_artist", "Jay", "song_id", 7,
				"song_url", "", "song_cover_url", "", "duration", 2000);
		StandIn.waitFor("the invitation", () -> ChatHandler.getInstance().getOnlineUsers().size() == 1);
	}

	/** How often ChatHandler's connection listener logged the line. */
	private static int heard(String line) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChatHandler.logTag)) {
			n += line.equals(item.msg) ? 1 : 0;
		}
		return n;
	}

	/** "name:latest text" of the messages tab's rows. */
	private static List<String> rows() {
		List<String> out = new ArrayList<String>();
		for (Object o : new ArrayList<Object>(MessageManager.getInstance().buildItemList())) {
			out.add(((MessageInfo) o).getMsgName() + ":" + ((MessageInfo) o).getRecentMsg());
		}
		return out;
	}
}
