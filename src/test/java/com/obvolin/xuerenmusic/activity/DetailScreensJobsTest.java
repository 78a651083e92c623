/*
 * Drives the profile, same-song and invitation screens against StandIn's server. Accounts,
 * listening reports and song libraries are created over REST through newAccount and restAs,
 * inherited from SignedInBase along with me, passport and peer. Each test opens a screen with
 * open, waits with StandIn.waitFor until server data reaches the views, then taps buttons, rows or
 * sex pop-up choices and checks the started intent or the listed users. Chat effects are checked
 * through Peer.got and the pending lists of MessageManager and ChatHandler. Titles built with
 * System.nanoTime give each test its own song on the shared server.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A user's personal detail, the users of one song with the sex filter, the invitation detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensJobsTest extends SignedInBase {

	@Test
	public void personalDetailShowsProfileAndSongInvitesAndTalks() throws Exception {
		// bo[1] is Bo's snowid, compared with the extras below. The wait expects song 3 to show as
		// City Rain by The Lanterns.
		String[] bo = listener("Bo", 0, 3);
		// The from extra has the same value the owners list puts on its profile intent in the
		// listeners test.
		PersonalDetailActivity screen = open(PersonalDetailActivity.class, "intent_snowid", bo[1], "from", "Listening");
		StandIn.waitFor("the profile and song", () -> text(screen, R.id.fudi_title_text).equals("Bo")
				&& text(screen, R.id.tv_listening_song).equals("City Rain The Lanterns"));
		screen.findViewById(R.id.ap_invite).performClick();
		// getNextStartedActivity removes the intent it returns, so the private-message tap below
		// reads its own intent and not the invite's.
		Intent invite = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChooseSongActivity.class.getName(), Jobs.screen(invite));
		assertEquals(bo[1], invite.getStringExtra("intent_snowid"));
		screen.findViewById(R.id.ap_bt_pri_msg).performClick();
		Intent talk = shadowOf(screen).getNextStartedActivity();
		assertEquals(PrivateTalkActivity.class.getName(), Jobs.screen(talk));
		assertEquals(bo[1], talk.getStringExtra("snowId"));
	}

	@Test
	public void personalDetailAcceptsTheirInvitation() throws Exception {
		// The extras are name/value pairs added to the command's attributes, so the app receives a
		// same-song invite for song 3 from the peer.
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		// The invite must already be pending when the screen opens, because the accept button's
		// visibility is checked right after setup.
		StandIn.waitFor("the invitation", () -> pending(MessageManager.getInstance().getPendingReceive(), peer().snowId));
		PersonalDetailActivity screen = open(PersonalDetailActivity.class, "intent_snowid", peer().snowId);
		View accept = screen.findViewById(R.id.ap_receive);
		assertEquals(View.VISIBLE, accept.getVisibility());
		accept.performClick();
		assertEquals(MatchSuccessActivity.class.getName(), Jobs.screen(shadowOf(screen).getNextStartedActivity()));
		// Accepting both opens MatchSuccessActivity and finishes the profile; the peer then
		// receives accept_talk.
		assertTrue(screen.isFinishing());
		StandIn.waitFor("the peer told", () -> peer().got("accept_talk"));
	}

	@Test
	public void ownPersonalDetailShowsServerCountsAndOpensEditing() throws Exception {
		// After this single listening report, the play count shown is expected to be 1.
		restAs(passport, "POST", "/report/ListeningSongs", new JSONObject().put("songID", 2));
		PersonalDetailActivity screen = open(PersonalDetailActivity.class, "intent_snowid", me.getSnowUid());
		StandIn.waitFor("my play count", () -> text(screen, R.id.play_times).equals("1"));
		// The invite row is hidden on one's own profile.
		assertEquals(View.GONE, screen.findViewById(R.id.ap_ll_invite).getVisibility());
		screen.findViewById(R.id.tv_edit).performClick();
		assertEquals(EditPersonActivity.class.getName(), Jobs.screen(shadowOf(screen).getNextStartedActivity()));
	}

	@Test
	public void sameSongUsersCountedFilteredBySexAndOpenTheInvitation() throws Exception {
		// A title unique to this run keeps the count at exactly the two listeners added here.
		String title = "Tune " + System.nanoTime();
		int song = ownedSong(newAccount("Cai", 0), title);
		listener("Ann", 0, song);
		String[] ben = listener("Ben", 1, song);
		SameSongUsersActivity screen = open(SameSongUsersActivity.class, "intent_song", title, "intent_artist", "Duo");
		// users and loading are read directly from the activity, and waiting on both avoids
		// reading the list mid-load.
		StandIn.waitFor("both listeners", () -> screen.users.size() == 2 && !screen.loading);
		StandIn.waitFor("the count", () -> text(screen, R.id.ssut_text2).equals(screen.getString(R.string.people_listening, 2)));

		screen.findViewById(R.id.ur_op_sex_choice).performClick();
		// choose searches the latest pop-up, so it must follow the tap that shows it.
		choose(R.id.sex_pm_man);
		StandIn.waitFor("the men", () -> !screen.loading && nicknames(screen.users).equals("[Ben]"));
		assertEquals(screen.getString(R.string.man), text(screen, R.id.ur_op_sex_text));

		ListView list = (ListView) screen.findViewById(R.id.ur_list);
		// After the men filter, row 0 is Ben, so the intent should carry his snowid and type 1.
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserInvitationDetailActivity.class.getName(), Jobs.screen(detail));
		assertEquals(ben[1], detail.getStringExtra("intent_snowid"));
		assertEquals(1, detail.getIntExtra("intent_type", 0));
	}

	@Test
	public void listenersAndOwnersOfASongFilteredBySex() throws Exception {
		String title = "Tune " + System.nanoTime();
		// Cai and Ann have sex 0 and Dan and Ben have sex 1, so each filter leaves one name: 0
		// appears under the woman choice and 1 under man.
		int song = ownedSong(newAccount("Cai", 0), title);
		ownedSong(newAccount("Dan", 1), title);
		listener("Ann", 0, song);
		listener("Ben", 1, song);
		Activity screen = open(ListeningActivity_old.class, "songId", song, "isListening", true);
		// Ben reports after Ann, so newest first gives [Ben, Ann].
		StandIn.waitFor("the listeners, newest first", () -> shown(screen, R.id.fg_listening_lv).equals("[Ben, Ann]"));

		screen.findViewById(R.id.vp_filter).performClick();
		choose(R.id.sex_pm_woman);
		StandIn.waitFor("the women listening", () -> shown(screen, R.id.fg_listening_lv).equals("[Ann]"));
		screen.findViewById(R.id.fg_listening_sex_text).performClick();
		choose(R.id.sex_pm_man);
		StandIn.waitFor("the men listening", () -> shown(screen, R.id.fg_listening_lv).equals("[Ben]"));

		((android.view.ViewGroup) screen.findViewById(R.id.ll_text)).getChildAt(1).performClick();
		// The owners list shows only Cai, the woman owner, even though the listeners list was last
		// set to men.
		StandIn.waitFor("the women owning it", () -> shown(screen, R.id.fg_ownerwithsong_lv).equals("[Cai]"));
		ListView owners = (ListView) screen.findViewById(R.id.fg_ownerwithsong_lv);
		// getView binds a fresh row for the first data row, past any header, and its first avatar
		// is tapped directly.
		owners.getAdapter().getView(owners.getHeaderViewsCount(), null, owners).findViewById(R.id.il_user1).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalDetailActivity.class.getName(), Jobs.screen(profile));
		assertEquals("Listening", profile.getStringExtra("from"));

		TextView sex = (TextView) screen.findViewById(R.id.fg_ownerwithsong_sex_text);
		sex.performClick();
		choose(R.id.sex_pm_man);
		// The label is checked at once, while the list reloads later, which is why the wait
		// follows.
		assertEquals(screen.getString(R.string.man), sex.getText().toString());
		StandIn.waitFor("the men owning it", () -> shown(screen, R.id.fg_ownerwithsong_lv).equals("[Dan]"));
	}

	@Test
	public void invitationDetailShowsChattingUserAndInvitesAnother() throws Exception {
		String[] busy = newAccount("Busy", 1);
		// Busy reports itself as chatting, so the screen must show now_talking on a disabled
		// button.
		restAs(busy[0], "POST", "/report/status/chating/" + busy[1], new JSONObject().put("chating", true));
		UserInvitationDetailActivity chatting = open(UserInvitationDetailActivity.class, "intent_snowid", busy[1], "intent_type", 0);
		StandIn.waitFor("the busy user", () -> chatting.songInfo != null);
		// Drains queued main-thread work so the button reflects the loaded user before it is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		button(chatting, false, chatting.getString(R.string.now_talking));

		UserInvitationDetailActivity free = open(UserInvitationDetailActivity.class, "intent_snowid", peer().snowId, "intent_type", 0);
		StandIn.waitFor("the free user", () -> free.songInfo != null);
		button(free, true, free.getString(R.string.invite_together_talk, free.getString(R.string.him)));
		free.findViewById(R.id.aud_invitation).performClick();
		StandIn.waitFor("the peer invited", () -> peer().got("request_talk"));
		// After the tap, the peer appears in ChatHandler's request users.
		assertTrue(pending(ChatHandler.getInstance().getRequestUsers(), peer().snowId));
	}

	private static void button(Activity screen, boolean enabled, String label) {
		View button = screen.findViewById(R.id.aud_invitation);
		assertEquals(label, ((TextView) button).getText().toString());
		assertEquals(enabled, button.isEnabled());
	}

	/** A new account of the given sex that tells the server it is listening to the song. */
	private static String[] listener(String nickname, int sex, int songId) throws Exception {
		// user[0] is the passport that restAs uses, and user[1] is the snowid.
		String[] user = newAccount(nickname, sex);
		restAs(user[0], "POST", "/report/ListeningSongs", new JSONObject().put("songID", songId));
		return user;
	}

	/** The song (artist "Duo") as the owner reports it from their library, created if new; returns its id. */
	private static int ownedSong(String[] owner, String title) throws Exception {
		// autocreateSongID asks the server to create the song if it is new; its id is read from
		// the first labelColors entry.
		JSONObject body = new JSONObject().put("autocreateSongID", true)
				.put("songs", new JSONArray().put(new JSONObject().put("song", title).put("artist", "Duo")));
		return restAs(owner[0], "POST", "/report/LocalSongs/" + owner[1], body).getJSONArray("labelColors")
				.getJSONObject(0).getInt("songID");
	}

	/**
	 * Extras are name/value pairs. Integer and Boolean values keep their type and any other value
	 * is cast to String, so a Long would throw ClassCastException.
	 */
	private static <T extends Activity> T open(Class<T> cls, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
			else if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
			else intent.putExtra((String) extras[i], (String) v);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps a choice in the sex pop-up last shown. */
	private static void choose(int id) {
		// Only the most recently shown pop-up window is searched.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean pending(List<?> states, String snowId) {
		for (Object o : states) {
			// Each entry is cast to UserStateInfo, and matching is on its user's snowid.
			if (snowId.equals(((UserStateInfo) o).getUser().getSnowUid())) {
				return true;
			}
		}
		return false;
	}

	private static String nicknames(List<?> users) {
		List<String> names = new ArrayList<String>();
		for (Object u : users) {
			names.add(((UserInfo2) u).getNickname());
		}
		// List.toString gives the [A, B] form the tests compare against.
		return names.toString();
	}

	/** The users of a three-avatar list, in order, read from the avatars its adapter binds. */
	private static String shown(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		List<UserInfo2> users = new ArrayList<UserInfo2>();
		// Header and footer rows are skipped, so only data rows are bound.
		for (int row = list.getHeaderViewsCount(); row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++) {
			View v = list.getAdapter().getView(row, null, list);
			for (int id : new int[] {R.id.il_user1, R.id.il_user2, R.id.il_user3}) {
				View avatar = v.findViewById(id);
				// Only visible avatars tagged with a UserInfo2 count, so empty slots are left out;
				// a row holding two users adds two names.
				if (avatar != null && avatar.getVisibility() == View.VISIBLE && avatar.getTag() instanceof UserInfo2) {
					users.add((UserInfo2) avatar.getTag());
				}
			}
		}
		return nicknames(users);
	}
}
