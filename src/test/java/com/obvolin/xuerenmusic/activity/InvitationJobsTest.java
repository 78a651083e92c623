/*
 * Exercises listen-together invitations through Peer objects that send and record chat commands.
 * Received invitations are checked as a notification, as entries in MessageManager's receive list
 * whose states change over time, and as rows in ReceiveInviteActivity whose accept button opens
 * the match screen. Sent ones come from a profile through ChooseSongActivity's search, from the
 * contacts list while a song plays, or from ChatHandler directly, and their rows react to refusal,
 * withdrawal and acceptance. find() ties each peer to its entry by snow uid, and rows are built
 * straight from the list adapters at that entry's index.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.view.sortedcontact.SideBar;
import com.obvolin.xuerenmusic.view.sortedcontact.SortModel;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Invitations received (notified, listed, accepted, expired after 180 s) and sent. */
@RunWith(RobolectricTestRunner.class)
public class InvitationJobsTest extends SignedInBase {

	@Test
	public void receivedInvitationIsNotifiedListedAndAcceptedOldOneExpires() throws Exception {
		Peer late = new Peer(Jobs.newPhone(), "Mei");
		// current_time is set 179 s back, so this invitation has 180 − 179 = 1 s left, which lets
		// its expiry be seen within the test.
		late.sendCmd(me.getHxUid(), "request_same_song", "current_time", "" + (System.currentTimeMillis() - 179000),
				"song_title", "Paper Boats", "song_artist", "Mei", "song_id", 4, "song_url", "", "song_cover_url", "",
				"duration", 2000);
		StandIn.waitFor("the first invitation notified", () -> shadowOf(nm()).getNotification(777) != null);
		// The notification's RemoteViews are inflated against the application to read the text
		// they would show.
		View shown = shadowOf(nm()).getNotification(777).contentView.apply(RuntimeEnvironment.getApplication(), null);
		assertEquals("Mei invites you to listen to Paper Boats",
				((android.widget.TextView) shown.findViewById(R.id.nhm_text2)).getText().toString());
		// Sent without current_time; the test later expects it still pending, state 1, after the
		// older one expires.
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		StandIn.waitFor("both invitations", () -> find(MessageManager.getInstance().getAllReceive(), peer()) != null
				&& find(MessageManager.getInstance().getAllReceive(), late) != null);

		// Read after both invitations arrived, the notification must open ReceiveInviteActivity
		// and play the receive_invite raw sound.
		Notification n = shadowOf(nm()).getNotification(777);
		assertEquals(ReceiveInviteActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(String.valueOf(n.sound).endsWith("/raw/receive_invite"));

		// The old one expires after 180 s; the fresh one stays pending.
		StandIn.waitFor("the old invitation expired", () -> find(MessageManager.getInstance().getAllReceive(), late).getState() == 4);
		assertEquals(1, find(MessageManager.getInstance().getAllReceive(), peer()).getState());

		ReceiveInviteActivity screen = Robolectric.buildActivity(ReceiveInviteActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.fg_invitation_listview);
		// The row is built with the adapter's getView at the entry's index in getAllReceive, taken
		// as the list's order, so no layout pass is needed.
		int row = MessageManager.getInstance().getAllReceive().indexOf(find(MessageManager.getInstance().getAllReceive(), peer()));
		View item = list.getAdapter().getView(row, null, list);
		assertEquals("City Rain", ((android.widget.TextView) item.findViewById(R.id.iri_songname)).getText().toString());
		assertCountdown((ProgressBar) item.findViewById(R.id.iri_pbar));
		item.findViewById(R.id.iri_accept).performClick();

		// Accepting starts MatchSuccessActivity, makes the inviter the current talk partner, and
		// sends accept_talk back.
		assertEquals(MatchSuccessActivity.class.getName(), Jobs.screen(Jobs.nextStarted(screen)));
		assertEquals(peer().snowId, ChatHandler.getInstance().getCurrentTalking().getSnowUid());
		StandIn.waitFor("the peer told", () -> peer().got("accept_talk"));
	}

	@Test
	public void profileInvitesWithASearchedSong() throws Exception {
		android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
				SingleUserDetailActivity.class).putExtra("intent_snowid", peer().snowId).putExtra("intent_from", "Homepage_From_Friend");
		final SingleUserDetailActivity profile = Robolectric.buildActivity(SingleUserDetailActivity.class, open).setup().get();
		StandIn.waitFor("the profile", () -> profile.user != null);
		assertEquals("Lin", profile.user.getNickname());
		assertTrue(!profile.findViewById(R.id.asu_msg).isEnabled());

		profile.findViewById(R.id.asu_invite).performClick();
		// The invite button only starts an intent; the test builds ChooseSongActivity from it and
		// waits until the invitee is loaded.
		final ChooseSongActivity chooser = Robolectric.buildActivity(ChooseSongActivity.class, Jobs.nextStarted(profile))
				.setup().get();
		StandIn.waitFor("the invitee", () -> chooser.selectedUser != null);
		chooser.searchInput.setText("rain");
		StandIn.waitFor("the search result", () -> !chooser.songList.isEmpty());
		assertEquals("City Rain", ((SongInfo) chooser.songList.get(0)).getTitle());
		chooser.songListView.performItemClick(null, 1, 1);
		chooser.sureButton.performClick();

		StandIn.waitFor("the peer invited", () -> peer().got("request_same_song"));
		assertTrue(chooser.isFinishing());
		// After sending, the request waits in getPendingRequest with state 1, the same value a
		// pending received invitation has.
		assertEquals(1, find(MessageManager.getInstance().getPendingRequest(), peer()).getState());
		assertTrue(PrefsHelper.getSearchHistory(chooser).contains("City Rain"));
		// History starts as City Rain from the search; adding a, b, c, d gives d, c, b, a, City
		// Rain, and the repeated c moves to the front, giving the order asserted below.
		for (String word : new String[] {"a", "b", "c", "d", "c"}) {
			PrefsHelper.addSearchHistory(chooser, word);
		}
		// A word searched again moves to the front of the full history, and no other word is lost.
		assertEquals(Arrays.asList("c", "d", "b", "a", "City Rain"), PrefsHelper.getSearchHistory(chooser));
		// The server's count on the peer's record must reach exactly one.
		StandIn.waitFor("the invitation reported", () -> peerRest("GET", "/users/uid/" + peer().snowId, null)
				.optInt("beInvitedTimes") == 1);
	}

	@Test
	public void sentInvitationsShowRejectWithdrawAndAccept() throws Exception {
		Peer refuser = new Peer(Jobs.newPhone(), "Mei");
		Peer other = new Peer(Jobs.newPhone(), "Qing");
		SongInfo song = new SongInfo();
		song.setTitle("City Rain");
		song.setArtist("The Lanterns");
		for (Peer p : new Peer[] {refuser, other, peer()}) {
			// RemoteApi.getUserInfo fetches each target before its request, so all three requests
			// exist before the screen is built.
			ChatHandler.getInstance().requestSameSong(RemoteApi.getUserInfo(p.snowId), song);
		}
		final RequestInviteActivity screen = Robolectric.buildActivity(RequestInviteActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.fg_invitation_listview);

		// A refusal turns the row to state 3.
		refuser.sendCmd(me.getHxUid(), "receive_reject_talk");
		StandIn.waitFor("the refusal", () -> find(MessageManager.getInstance().getAllRequest(), refuser).getState() == 3);

		// Withdrawing a pending one tells that user.
		int row = MessageManager.getInstance().getAllRequest().indexOf(find(MessageManager.getInstance().getAllRequest(), other));
		// The row of other is built directly and must show the countdown; tapping its state view
		// withdraws the invitation.
		View item = list.getAdapter().getView(row, null, list);
		assertCountdown((ProgressBar) item.findViewById(R.id.ii_pbar));
		item.findViewById(R.id.ii_invite_state).performClick();
		StandIn.waitFor("the withdrawal sent", () -> other.got("request_reject_talk"));
		// Withdrawing marks the entry 3, the same state a refusal gives.
		assertEquals("withdrawn", 3, find(MessageManager.getInstance().getAllRequest(), other).getState());

		// An acceptance opens the match screen from the sent list.
		peer().sendCmd(me.getHxUid(), "accept_talk", "song_title", "City Rain", "song_artist", "The Lanterns", "song_id", 3,
				"song_url", "", "song_cover_url", "", "duration", 2000);
		// Besides starting that screen, acceptance turns the entry to state 2 and makes the peer
		// the current talk partner.
		assertEquals(MatchSuccessActivity.class.getName(), Jobs.screen(Jobs.nextStarted(screen)));
		assertEquals(2, find(MessageManager.getInstance().getAllRequest(), peer()).getState());
		assertEquals(peer().snowId, ChatHandler.getInstance().getCurrentTalking().getSnowUid());
	}

	@Test
	public void weixinInviteRunsToItsNotInstalledAnswer() throws Exception {
		me.setAvatarUrl(StandIn.server().url() + "/media/wx_avatar.png");
		// With isInviteWeixin the chosen song goes to sharing instead of to a user, and the
		// chooser ends with the no_install_weixin toast.
		android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(),
				ChooseSongActivity.class).putExtra("isInviteWeixin", true).putExtra("intent_from", "Square");
		final ChooseSongActivity chooser = Robolectric.buildActivity(ChooseSongActivity.class, open).setup().get();
		chooser.searchInput.setText("rain");
		StandIn.waitFor("the search result", () -> !chooser.songList.isEmpty());
		chooser.songListView.performItemClick(null, 1, 1);
		chooser.sureButton.performClick();
		StandIn.waitFor("the share answer", () -> chooser.isFinishing());
		assertEquals(chooser.getString(R.string.no_install_weixin), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendInvitedFromContactsToTheSongNowPlaying() throws Exception {
		final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		playServerSong(3, "City Rain", "The Lanterns");
		final Peer bo = new Peer(Jobs.newPhone(), "Bo");
		for (Peer p : new Peer[] {peer(), bo}) {
			p.sendCmd(me.getHxUid(), "i_love_you_too"); // each likes me back: friends
		}
		StandIn.waitFor("two friends", () -> FriendManager.getInstance().getFriends().size() >= 2);
		main.findViewById(R.id.amn_right).performClick();
		// partnerInfo is private on the now-playing layout, so it is read by reflection; once set,
		// the song's details have loaded.
		StandIn.waitFor("the song's details", () -> ReflectionHelpers.getField(main.nowPlayingLayout, "partnerInfo") != null);
		main.findViewById(R.id.vn_invite).performClick();
		final ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, Jobs.nextStarted(main)).setup().get();
		// The contacts screen carries the song to send in targetUser.
		StandIn.waitFor("the song to send", () -> "City Rain".equals(contacts.targetUser.getTitle()));

		// Touching L on the side bar jumps to Lin, after Bo (A-Z).
		SideBar bar = (SideBar) contacts.findViewById(R.id.ac_sidrbar);
		// y is the middle of L's band, (index + 0.5) × height / letter count; were L at index 11
		// of 27 letters on a 540-pixel bar, y would be 11.5 × 20 = 230.
		float y = (Arrays.asList(SideBar.letters).indexOf("L") + 0.5f) * bar.getHeight() / SideBar.letters.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		ListView list = contacts.contactListView;
		// Row 1 is the share row rather than a contact, so contacts are found through the selected
		// position instead of a fixed index.
		assertEquals("the row that shares", contacts.getString(R.string.invite_weixin_friends), ((android.widget.TextView)
				list.getAdapter().getView(1, null, list).findViewById(R.id.ic_user_nickname)).getText().toString());
		int row = list.getSelectedItemPosition();
		// After the jump the selection sits on peer(), with bo in the row above, matching A–Z
		// order.
		assertEquals(peer().snowId, ((SortModel) list.getItemAtPosition(row)).getUserInfo().getSnowUid());
		assertEquals(bo.snowId, ((SortModel) list.getItemAtPosition(row - 1)).getUserInfo().getSnowUid());

		list.performItemClick(null, row, row);
		StandIn.waitFor("the invitation at Lin", () -> peer().got("request_same_song"));
		assertTrue(contacts.isFinishing());
		// Every message peer() received must carry the playing song's title in its attributes.
		for (JSONObject m : peer().received()) {
			assertEquals("City Rain", m.getJSONObject("attributes").getString("song_title"));
		}
		// bo, a friend not tapped, gets no invitation.
		assertTrue(!bo.got("request_same_song"));
	}

	private static NotificationManager nm() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** A pending row shows the seconds left of its 180 s as a bar. */
	private static void assertCountdown(ProgressBar bar) {
		// An indeterminate bar would hide the countdown, and progress 0 would mean no time left;
		// either fails here.
		assertTrue(!bar.isIndeterminate() && bar.getMax() == 180 && bar.getProgress() > 0);
	}

	/**
	 * Scans the list for the first entry whose user has the peer's snow uid, casting each element
	 * to UserStateInfo; returns null when none matches.
	 */
	private static UserStateInfo find(List all, Peer who) {
		for (Object o : all) {
			if (who.snowId.equals(((UserStateInfo) o).getUser().getSnowUid())) {
				return (UserStateInfo) o;
			}
		}
		return null;
	}
}
