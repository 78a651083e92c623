/*
 * Drives the profile screens end to end against the StandIn server, with the signed-in user and
 * the peer Lin from SignedInBase. Lin's REST calls and chat commands set up what the screens react
 * to: a reported song, a like, a like back and a same-song invitation. squareProfiles rebuilds the
 * ContactPager list, waits until a given user is in it, and opens UserDetailActivity at that
 * user's index, so each square test needs that list loaded first. The tests then click buttons and
 * check the intents the activities start, polling with StandIn.waitFor wherever a result comes
 * through chat or the network.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.FriendManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The square's profiles, one user's profile, liking back makes friends, listening along. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends SignedInBase {

	@Test
	public void squareProfilesSwipeToInviteMessageAndAccept() throws Exception {
		// Lin reports song 3 as playing, so her card later offers play and her song; the invite
		// below expects that song's title.
		peerRest("POST", "/report/ListeningSongs", new JSONObject().put("songID", 3));
		String mei = newAccount("Mei", 0)[1]; // active last: Mei's card comes first, then Lin's
		// The pager opens on Mei, who reported no song and is no friend, so play is hidden and
		// messages are off.
		final UserDetailActivity pager = squareProfiles(mei);
		assertEquals(View.GONE, pager.findViewById(R.id.aud_play).getVisibility());
		assertFalse(pager.findViewById(R.id.aud_msg).isEnabled());

		// Swiping on shows Lin, who plays a song and is no friend yet; her like back opens messages.
		pager.mViewPager.setCurrentItem(pager.startPosition + 1);
		assertEquals(peer().snowId, ((UserInfo2) pager.songList.get(pager.startPosition)).getSnowUid());
		assertEquals(View.VISIBLE, pager.findViewById(R.id.aud_play).getVisibility());
		assertFalse(pager.findViewById(R.id.aud_msg).isEnabled());
		// The i_love_you_too command from Lin is her like back; the app then treats her as a
		// friend, and the wait below polls for the message button turning on.
		peer().sendCmd(me.getHxUid(), "i_love_you_too");
		StandIn.waitFor("messages opened to the friend", () -> pager.findViewById(R.id.aud_msg).isEnabled());
		pager.findViewById(R.id.aud_msg).performClick();
		assertEquals(peer().snowId, shadowOf(pager).getNextStartedActivity().getStringExtra("snowId"));

		// Invite: the song chooser for Lin, offering her song.
		pager.findViewById(R.id.aud_invite).performClick();
		// The message intent was already taken off the queue above, so this is the invite intent.
		Intent invite = shadowOf(pager).getNextStartedActivity();
		assertEquals(ChooseSongActivity.class.getName(), Jobs.screen(invite));
		assertEquals(peer().snowId, invite.getStringExtra("intent_snowid"));
		assertEquals("City Rain", invite.getStringExtra("intent_song_title"));

		// Her invitation shows the accept button on her page; accepting opens the match.
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		// currentSong4 becomes non-null once the invitation has arrived, and the accept button
		// acts on it.
		StandIn.waitFor("the accept button", () -> pager.currentSong4 != null);
		pager.findViewById(R.id.aud_receive).performClick();
		assertEquals(MatchSuccessActivity.class.getName(), Jobs.screen(Jobs.nextStarted(pager)));
		StandIn.waitFor("the peer told", () -> peer().got("accept_talk"));
	}

	@Test
	public void listenAlongPlaysTheirSongAndPanelShowsWithWhom() throws Exception {
		peerRest("POST", "/report/ListeningSongs", new JSONObject().put("songID", 3));
		// The main activity is built before playback, so that its now-playing panel exists to be
		// read after the song starts.
		final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		UserDetailActivity pager = squareProfiles(peer().snowId);
		StandIn.waitFor("the playback service", () -> MusicUtils.musicService != null);
		pager.findViewById(R.id.aud_play).performClick();
		StandIn.waitFor("her song playing", () -> MusicUtils.isPlaying() && "City Rain".equals(MusicUtils.getCurrentTrack()));
		assertTrue(MusicUtils.isOnlineMode()); // an online track: listening along

		main.findViewById(R.id.amn_right).performClick();
		// texts ends each TextView's text with a bar, so the texts "Now", "Lin", "City Rain" give
		// "Now|Lin|City Rain|", and "|Lin|" matches only a whole text equal to Lin that follows
		// another text.
		StandIn.waitFor("the panel showing Lin", () -> texts(main.nowPlayingLayout).contains("|Lin|"));
		String panel = texts(main.nowPlayingLayout);
		assertTrue(panel, panel.contains(main.getString(R.string.now_listening_with_other) + "|"));
		assertTrue(panel, panel.contains("|City Rain|"));
	}

	/** The profile pager as a square card opens it (sex "both" as Settings sets it), at the given user's page. */
	private static UserDetailActivity squareProfiles(String snowId) throws Exception {
		// -1 asks the square for both sexes, so neither Mei nor Lin is left out by sex.
		PrefsHelper.setQueryUserSex(RuntimeEnvironment.getApplication(), -1);
		// a fresh pager, as in a fresh process: an earlier test's page load may have died with its main looper
		ReflectionHelpers.setStaticField(ContactPager.class, "instance", null);
		ContactPager.getInstance().refresh();
		// A one-element array lets the lambda record the index, since a lambda may only read
		// effectively final locals.
		final int[] at = {-1};
		StandIn.waitFor("the square's users", () -> {
			// The list is read under its own monitor because it may still be filling; the loop
			// keeps the last index whose snow_id matches.
			synchronized (ContactPager.getInstance().getContacts()) {
				for (int i = 0; i < ContactPager.getInstance().getContacts().size(); i++) {
					if (snowId.equals(((UserInfo2) ContactPager.getInstance().getContacts().get(i)).getSnowUid())) {
						at[0] = i;
					}
				}
			}
			return at[0] >= 0;
		});
		// The position extra is the index in ContactPager's list, and intent_from names the square
		// as the opener.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
				.putExtra("position", at[0]).putExtra("intent_from", "Homepage_From_Square");
		return Robolectric.buildActivity(UserDetailActivity.class, open).setup().get();
	}

	@Test
	public void likeBackOnProfileMakesFriends() throws Exception {
		// Lin likes my photo first, so my like on her profile is a like back, which makes us
		// friends.
		peerRest("POST", "/users/uid/" + peer().snowId + "/plikes", new JSONObject().put("opp_snow_id", me.getSnowUid()));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleUserDetailActivity.class)
				.putExtra("intent_snowid", peer().snowId).putExtra("intent_from", "Homepage_From_Likes");
		final SingleUserDetailActivity profile = Robolectric.buildActivity(SingleUserDetailActivity.class, open).setup().get();
		StandIn.waitFor("the profile and its picture", () -> profile.user != null && profile.findViewById(R.id.iup_love) != null);
		assertFalse(profile.findViewById(R.id.asu_msg).isEnabled());

		profile.findViewById(R.id.iup_love).performClick();
		StandIn.waitFor("the friendship", () -> FriendManager.getInstance().isFriend(profile.user));
		assertTrue(peer().got("i_love_you_too"));
		// The message body is the private_message tag, my snow_id, an underscore and the
		// we_are_be_friend text.
		assertTrue(peer().got("<private_message>" + me.getSnowUid() + "_"
				+ profile.getString(R.string.we_are_be_friend)));
		// My single like shows as 1 on her profile, and the server's photolikesCount for Lin
		// agrees.
		assertEquals("1", ((TextView) profile.findViewById(R.id.iup_love_times)).getText().toString());
		assertEquals(1, peerRest("GET", "/users/uid/" + peer().snowId, null).getInt("photolikesCount"));
		StandIn.waitFor("messages opened to the friend", () -> profile.findViewById(R.id.asu_msg).isEnabled());
	}
}
