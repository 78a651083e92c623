/*
 * Drives several of the app's smaller screens under Robolectric as the signed-in user of
 * SignedInBase, building each screen with the intent extras it reads, clicking its views, then
 * polling the chat relay, the server or the local message store for the effect. A setup hook
 * rebinds the MessageManager singleton's database to the current test's application, so that
 * letters and invitations written by the chat code are read back from the same store.
 * invitedByPeer and row work as a pair: the peer sends a request_same_song command, and row finds
 * that peer's entry in the received list by snow id, which is -1 until it arrives.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.feedback.ContactActivity;
import com.obvolin.xuerenmusic.activity.feedback.ConversationActivity_old;
import com.obvolin.xuerenmusic.activity.feedback.FaqActivity;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageDbHelper;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.service.PlaybackTest;
import com.obvolin.xuerenmusic.view.ReceiveMsgLayout;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of the older small screens, each opened as its caller or its extras open it. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensJobsTest extends SignedInBase {

	/**
	 * The field is set by reflection, so this depends on MessageManager keeping a field named
	 * database; if it is renamed, every test here fails in setup.
	 */
	@Before
	public void storeOfThisApp() {
		// one app process per test: the message store kept by the singleton is the one of this test's app
		ReflectionHelpers.setField(MessageManager.getInstance(), "database", new MessageDbHelper(RuntimeEnvironment.getApplication()));
	}

	/**
	 * setClass overwrites any component already set, so callers pass only extras. setup() runs
	 * create, start, post-create, resume and visible, so views are laid out before the test
	 * touches them.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/**
	 * The command carries alternating key and value arguments with empty URLs and a 2000 duration,
	 * and the wait ends once row finds the peer's entry among the received invitations.
	 */
	private void invitedByPeer() throws Exception {
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		StandIn.waitFor("the invitation", () -> row(MessageManager.getInstance().getAllReceive()) >= 0);
	}

	/**
	 * Linear scan by the peer's snow id that returns the first matching index or -1; a null list
	 * counts as empty, and each element is cast to UserStateInfo, so an element of any other type
	 * throws ClassCastException.
	 */
	private int row(java.util.List all) {
		for (int i = 0; all != null && i < all.size(); i++) {
			if (peer().snowId.equals(((UserStateInfo) all.get(i)).getUser().getSnowUid())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void privateTalkShowsHistorySendsAndReloads() throws Exception {
		// The count is taken before sending so the wait checks for exactly one new unread letter,
		// whatever earlier messages left in the store.
		final int unread = MessageManager.getInstance().getTotalUnread();
		// A private letter's text is the tag, the sender's snow id, an underscore and the body;
		// the screen keeps only the body, "hi from Lin".
		peer().sendText(me.getHxUid(), "<private_message>" + peer().snowId + "_hi from Lin");
		StandIn.waitFor("the letter stored", () -> MessageManager.getInstance().getTotalUnread() == unread + 1);
		// The talk screen picks its peer from the "snowId" extra, and its history comes from the
		// store, which already holds the letter.
		final PrivateTalkActivity talk = open(PrivateTalkActivity.class, new Intent().putExtra("snowId", peer().snowId));
		StandIn.waitFor("the history", () -> talk.messages.size() == 1);
		assertEquals("Lin", ((TextView) talk.findViewById(R.id.apt_tv_title)).getText().toString());
		assertEquals("hi from Lin", ((PrivateTalkContent) talk.messages.get(0)).getText());

		((EditText) talk.findViewById(R.id.ps_input)).setText("hello Lin");
		// The send goes out in the same format with my snow id as the prefix, which is what the
		// peer is polled for.
		talk.findViewById(R.id.ps_send).performClick();
		StandIn.waitFor("the peer gets it", () -> peer().got("<private_message>" + me.getSnowUid() + "_hello Lin"));
		peer().sendText(me.getHxUid(), "<private_message>" + peer().snowId + "_see you");
		// Three entries: the stored letter, my sent line and the peer's reply, which the open
		// screen reloads without being reopened.
		StandIn.waitFor("the reply reloaded", () -> talk.messages.size() == 3);
		assertEquals("see you", ((PrivateTalkContent) talk.messages.get(2)).getText());
	}

	@Test
	public void invitationManagerListsReceivedAndSwitchesTabs() throws Exception {
		invitedByPeer();
		InvitationActivity screen = open(InvitationActivity.class, new Intent());
		// The received pane holds its own list, so the list view is looked up inside that pane
		// rather than on the whole screen.
		ListView received = (ListView) screen.findViewById(R.id.ai_receive).findViewById(R.id.fg_invitation_listview);
		assertTrue(texts(received).contains("Lin|"));
		// Tapping the request tab hides the received pane, shows the request pane and marks that
		// tab selected; tapping the receive tab shows the received pane again.
		screen.findViewById(R.id.ai_tag_request_tv).performClick();
		assertFalse(screen.findViewById(R.id.ai_receive).isShown());
		assertTrue(screen.findViewById(R.id.ai_request).isShown() && screen.findViewById(R.id.ai_tag_request_tv).isSelected());
		screen.findViewById(R.id.ai_tag_receive_tv).performClick();
		assertTrue(screen.findViewById(R.id.ai_receive).isShown());
	}

	@Test
	public void myScreenShowsMeOnTheStyleColour() throws Exception {
		// The extra value 2 picks the pink main colour, which the background of am_main must carry
		// as a plain ColorDrawable for the cast below.
		MyActivity my = open(MyActivity.class, new Intent().putExtra("main_page_bg", 2));
		final TextView nickname = (TextView) my.findViewById(R.id.fmdi_tv_nickname);
		// The nickname is filled from my loaded profile, so the test polls for it rather than
		// reading it right after setup.
		StandIn.waitFor("my profile", () -> "Snow".equals(nickname.getText().toString()));
		assertEquals(my.getResources().getColor(R.color.new_main_color_pink),
				((ColorDrawable) my.findViewById(R.id.am_main).getBackground()).getColor());
		my.findViewById(R.id.am_back).performClick();
		assertTrue(my.isFinishing());
	}

	@Test
	public void nativeSongsListsLocalSongsAndOpensFeedback() throws Exception {
		// Registers the test's audio provider under the MediaStore authority, so the screen's
		// local-song query reads the provider's three rows.
		Robolectric.buildContentProvider(PlaybackTest.AudioProvider.class).create(MediaStore.AUTHORITY);
		final NativeSongsActivity songs = open(NativeSongsActivity.class, new Intent());
		final ListView list = (ListView) songs.findViewById(R.id.ns_listview);
		StandIn.waitFor("the local songs", () -> list.getAdapter().getCount() == 3);
		assertTrue(texts(list).contains("Two|Ben|"));
		// A tap on the first song row starts the old feedback conversation screen, as the
		// assertion checks.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ConversationActivity_old.class.getName(), Jobs.screen(Jobs.nextStarted(songs)));
	}

	@Test
	public void sendSongPostsToTheBannerSong() throws Exception {
		SendSongActivity screen = open(SendSongActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.ass_edit)).setText("Morning all");
		// The post goes to the song whose id is the especial_id string resource, which the REST
		// read below looks up by the same id.
		screen.findViewById(R.id.ass_send).performClick();
		StandIn.waitFor("the success toast", () -> "You are success".equals(ShadowToast.getTextOfLatestToast()));
		// Read back as passport through the REST helper: exactly one comment, with my text and my
		// snow id as commenter.
		JSONArray posts = restAs(passport, "GET", "/songComments/sid/" + screen.getString(R.string.especial_id)
				+ "?type=comment", null).getJSONArray("comments");
		assertEquals(1, posts.length());
		assertEquals("Morning all", posts.getJSONObject(0).getJSONObject("comment").getString("comment"));
		assertEquals(me.getSnowUid(), posts.getJSONObject(0).getJSONObject("commenter").getString("snow_id"));
	}

	@Test
	public void oldFeedbackSendsWithVersionAndContact() throws Exception {
		ConversationActivity_old screen = open(ConversationActivity_old.class, new Intent());
		// The device id comes from the feedback agent's preferences and is needed to fetch this
		// device's feedback from the server.
		final String device = screen.getSharedPreferences("umeng_fb_standin", 0).getString("device_id", null);
		((EditText) screen.findViewById(R.id.umeng_fb_reply_content)).setText("Old screen skips");
		screen.findViewById(R.id.umeng_fb_send).performClick();
		// The screen appends the app version and the passport to the typed text; note the two
		// spaces before "user:".
		final String sent = "Old screen skips [version: 1.0  user: " + passport + "]";
		// Each poll syncs with an empty reply list and checks whether the server's answer contains
		// the sent line.
		StandIn.waitFor("the feedback on the server", () -> http("POST", "/feedback/sync", new JSONObject()
				.put("device", device).put("replies", new JSONArray())).toString().contains(sent));
		// The contact saved by this screen ends with "::" and the passport, which links the
		// feedback to the signed-in user.
		assertTrue(new FeedbackAgent(screen).getUserInfo().getContact().get("plain").endsWith("::" + passport));
		ListView list = (ListView) screen.findViewById(R.id.umeng_fb_reply_list);
		StandIn.waitFor("the reply listed", () -> texts(list).contains("Old screen skips |"));
	}

	@Test
	public void faqAndContactScreens() throws Exception {
		FaqActivity faq = open(FaqActivity.class, new Intent());
		// The FAQ screen's title is the string resource accept, and its back button finishes the
		// screen.
		assertEquals(faq.getString(R.string.accept), ((TextView) faq.findViewById(R.id.title)).getText().toString());
		faq.findViewById(R.id.back).performClick();
		assertTrue(faq.isFinishing());

		ContactActivity contact = open(ContactActivity.class, new Intent());
		((EditText) contact.findViewById(R.id.umeng_fb_contact_info)).setText("snow@example.org");
		// Saving stores the typed text as the plain contact and closes the screen.
		contact.findViewById(R.id.umeng_fb_save).performClick();
		assertTrue(contact.isFinishing());
		assertEquals("snow@example.org", new FeedbackAgent(contact).getUserInfo().getContact().get("plain"));
	}

	@Test
	public void nullActivityJumpsIntoTheRunningTalkOnly() throws Exception {
		// The extra "to" set to 1 asks to jump into the talk; with no talk running, the screen
		// only finishes and starts nothing.
		NullActivity idle = open(NullActivity.class, new Intent().putExtra("to", 1));
		assertTrue(idle.isFinishing());
		assertNull(shadowOf(idle).getNextStartedActivity());

		invitedByPeer();
		// Accepting the invitation found by row makes that talk the running one, so the same
		// intent now leads into TalkActivity.
		ChatHandler.getInstance().acceptTalk(((UserStateInfo) MessageManager.getInstance().getAllReceive()
				.get(row(MessageManager.getInstance().getAllReceive()))).getUser());
		NullActivity jump = open(NullActivity.class, new Intent().putExtra("to", 1));
		assertEquals(TalkActivity.class.getName(), Jobs.screen(Jobs.nextStarted(jump)));
	}

	@Test
	public void receivedInvitationsPopUpAcceptsAndOpensProfile() throws Exception {
		invitedByPeer();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The pop-up layout is built by hand with null attributes and its item layout inflated
		// into it, as the XML tag of a host layout would build it.
		ReceiveMsgLayout popUp = new ReceiveMsgLayout(host, null);
		LayoutInflater.from(host).inflate(R.layout.fg_invitation, popUp, true);
		ReflectionHelpers.callInstanceMethod(popUp, "onFinishInflate"); // as the inflater does for the XML tag
		host.setContentView(popUp);
		ListView list = (ListView) popUp.findViewById(R.id.fg_invitation_listview);
		int at = row(MessageManager.getInstance().getAllReceive());
		// A null view is enough for the item click; the row index doubles as the id. The tap opens
		// the peer's profile with the "intent_snowid" extra.
		list.performItemClick(null, at, at);
		assertEquals(peer().snowId, Jobs.nextStarted(host).getStringExtra("intent_snowid"));
		// A fresh row view from the adapter still has the accept listener; accepting opens the
		// match screen and sends accept_talk to the peer.
		list.getAdapter().getView(at, null, list).findViewById(R.id.iri_accept).performClick();
		assertEquals(MatchSuccessActivity.class.getName(), Jobs.screen(Jobs.nextStarted(host)));
		StandIn.waitFor("the peer told", () -> peer().got("accept_talk"));
	}

	@Test
	public void shareFromMeShowsMyPictureLarge() throws Exception {
		Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// Tapping my picture on the main screen opens a dialog that must already hold a drawable
		// for the large picture.
		main.findViewById(R.id.fmdi_user_pic).performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		assertTrue(((ImageView) big.findViewById(R.id.iv_big_pic)).getDrawable() != null);
	}
}
