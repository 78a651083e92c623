/*
 * Runs the older screens through their main paths. The first test uses MainActivity: it opens on
 * SquareFragment2, an invitation raises and the messages tab clears the red point, and now-playing
 * with nothing queued only toasts. It ends on the user tab showing SquareFragment. Two tests use
 * MainOldActivity, one inviting a recommended user from the square tab. The other colours local
 * songs from the server, shows another listener of a song and plays a tapped song. The last test
 * saves sex and birthday through PatchUserInfoActivity and checks the stored values over REST.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.fragment.MsgManagerFragment;
import com.obvolin.xuerenmusic.fragment.SquareFragment;
import com.obvolin.xuerenmusic.fragment.SquareFragment2;
import com.obvolin.xuerenmusic.service.PlaybackTest;
import com.obvolin.xuerenmusic.util.MusicUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

/** The older five-tab main screen, the oldest main screen, the patch-user-info screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest extends SignedInBase {

	@Test
	public void mainTabsShowSquareMessagesAndMyInfo() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The hub shows SquareFragment2 before any tab is clicked.
		assertTrue(main.getFragmentManager().findFragmentById(R.id.am_show_zone) instanceof SquareFragment2);
		peer().sendCmd(me.getHxUid(), "request_talk");
		StandIn.waitFor("the red point", () -> main.redPointView.getVisibility() == View.VISIBLE);
		assertEquals("1", main.redPointView.getText().toString());

		main.findViewById(R.id.am_msg).performClick();
		StandIn.waitFor("Lin in the received invitations", () -> main.getFragmentManager().findFragmentById(R.id.am_show_zone)
				instanceof MsgManagerFragment && texts(main.findViewById(R.id.fg_invitation_listview)).contains("Lin|"));
		// Opening the messages tab clears the red point.
		assertEquals(View.GONE, main.redPointView.getVisibility());
		main.findViewById(R.id.am_nowplaying).performClick();
		assertEquals(main.getString(R.string.now_has_no_song), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.am_user).performClick();
		// Idling the main looper runs the pending work of the user-tab click before the fragment
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentManager().findFragmentById(R.id.am_show_zone) instanceof SquareFragment);
	}

	@Test
	public void oldMainInvitesARecommendedUser() throws Exception {
		// peer() is called before the screen is built, so Lin exists when the square list loads.
		peer();
		MainOldActivity main = Robolectric.buildActivity(MainOldActivity.class).setup().get();
		main.findViewById(R.id.main_tag_square).performClick();
		ListView list = (ListView) main.findViewById(R.id.fg_square_listview);
		StandIn.waitFor("Lin recommended", () -> texts(list).contains("Lin|"));
		// Only rows currently laid out are searched, and the invite flag is clicked on Lin's row.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).startsWith("Lin|")) {
				list.getChildAt(i).findViewById(R.id.irui_flag).performClick();
			}
		}
		StandIn.waitFor("Lin invited", () -> peer().got("request_talk"));
	}

	@Test
	public void oldMainListsLocalSongsAndOpensTheirListeners() throws Exception {
		Robolectric.buildContentProvider(PlaybackTest.AudioProvider.class).create("media");
		MainOldActivity main = Robolectric.buildActivity(MainOldActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.fg_nativesongs_listview);
		StandIn.waitFor("songs coloured by the server", () -> list.getChildCount() == 3
				&& ((TextView) list.getChildAt(0).findViewById(R.id.ns_list_line1)).getCurrentTextColor() != 0xff000000);
		assertTrue(texts(list.getChildAt(0)).startsWith("One|Ann|"));
		// Asks the server for its best match for "Two" by "Ben" to get the id that the peer then
		// reports as listening.
		int two = restAs(passport, "GET", "/music/songs/bestmatch/byAritistSong?song=Two&artist=Ben", null).getInt("songID");
		peerRest("POST", "/report/ListeningSongs", new JSONObject().put("songID", two));
		// Row 1 holds "Two", so its listeners screen should count the one peer.
		list.getChildAt(1).findViewById(R.id.ns_list_menshow).performClick();
		SameSongUsersActivity listeners = follow(main, SameSongUsersActivity.class);
		TextView count = (TextView) listeners.findViewById(R.id.ssut_text2);
		StandIn.waitFor("one listener of Two", () -> count.getText().toString().equals(main.getString(R.string.people_listening, 1)));

		shadowOf(list).performItemClick(0);
		// A tap on the first row starts SongDetailActivity and starts "One" playing.
		assertEquals(SongDetailActivity.class.getName(), Jobs.screen(Jobs.nextStarted(main)));
		StandIn.waitFor("One plays", () -> "One".equals(MusicUtils.getCurrentTrack()) && MusicUtils.isPlaying());
	}

	@Test
	public void patchUserInfoSavesSexAndBirthday() throws Exception {
		PatchUserInfoActivity patch = Robolectric.buildActivity(PatchUserInfoActivity.class).setup().get();
		assertEquals("Snow", ((TextView) patch.findViewById(R.id.nickname)).getText().toString());
		// Male is preselected, and the first save below switches to female.
		assertTrue(patch.findViewById(R.id.maleSelector).isSelected());
		patch.findViewById(R.id.chooseBirthday).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the field reads "1995-5-20".
		picker.updateDate(1995, 4, 20);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1995-5-20", ((TextView) patch.findViewById(R.id.chooseBirthday)).getText().toString());
		patch.findViewById(R.id.femaleSelector).performClick();
		patch.findViewById(R.id.save).performClick();
		StandIn.waitFor("the screen closed", patch::isFinishing);
		JSONObject saved = restAs(passport, "GET", "/users/uid/" + me.getSnowUid(), null);
		assertEquals(0, saved.getInt("sex"));
		// The server stores the birthday in seconds: local midnight of that date in milliseconds,
		// divided by 1000.
		assertEquals(new GregorianCalendar(1995, 4, 20).getTimeInMillis() / 1000, saved.getLong("birthday"));

		// Saved again without a new pick, the stored birthday stays.
		PatchUserInfoActivity again = Robolectric.buildActivity(PatchUserInfoActivity.class).setup().get();
		again.findViewById(R.id.maleSelector).performClick();
		again.findViewById(R.id.save).performClick();
		StandIn.waitFor("the screen closed", again::isFinishing);
		saved = restAs(passport, "GET", "/users/uid/" + me.getSnowUid(), null);
		// A second save with no new date changes only the sex, now 1 for male.
		assertEquals(1, saved.getInt("sex"));
		assertEquals(new GregorianCalendar(1995, 4, 20).getTimeInMillis() / 1000, saved.getLong("birthday"));
	}
}
