/*
 * Exercises the main hub, NewMainActivity. One test accepts an invitation so a talk is running;
 * the title button then starts TalkActivity while the now-playing panel stays invisible. The other
 * test clicks tabs 2, 3 and 0 away from the starting tab 1. It also raises the unread badge with
 * an invitation and checks that a freshly built hub counts it. Last, it opens a tab through a new
 * intent and opens and closes the now-playing panel.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main hub's four tabs, the unread badge and the title button (now-playing panel, or the running talk). */
@RunWith(RobolectricTestRunner.class)
public class MainHubJobsTest extends SignedInBase {

	@Test
	public void titleOpensTheTalkWhileOneRuns() throws Exception {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		// A probe user that carries only the peer's snow uid; finding the invitation relies on the
		// pending list's equals matching it.
		final UserInfo2 inviter = new UserInfo2();
		inviter.setSnowUid(peer().snowId);
		StandIn.waitFor("the invitation", () -> MessageManager.getInstance().getPendingReceive().contains(inviter));
		List pending = MessageManager.getInstance().getPendingReceive();
		// indexOf finds the stored UserStateInfo, and its user (not the probe) is handed to
		// acceptTalk.
		ChatHandler.getInstance().acceptTalk(((UserStateInfo) pending.get(pending.indexOf(inviter))).getUser());

		main.findViewById(R.id.amn_right).performClick();
		assertEquals(TalkActivity.class.getName(), Jobs.screen(Jobs.nextStarted(main)));
		// While a talk runs, the title button leaves the panel hidden and only starts the talk
		// screen.
		assertEquals(View.INVISIBLE, main.nowPlayingLayout.getVisibility());
	}

	@Test
	public void tabsSwitchBadgeCountsInvitesTitleOpensNowPlaying() throws Exception {
		ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
		final NewMainActivity main = controller.get();
		// The hub opens on pager item 1, tabs[1]; the loop therefore never clicks that tab and
		// checks it is deselected each time.
		assertEquals(1, main.pager.getCurrentItem());
		assertEquals(View.GONE, main.redPointText.getVisibility());

		int[] tabs = {R.id.amn_left, R.id.amn_square_zone, R.id.amn_msg_zone, R.id.amn_contact_zone};
		for (int i : new int[] {2, 3, 0}) {
			main.findViewById(tabs[i]).performClick();
			// currentTab is polled rather than read at once, since the click may update it later.
			StandIn.waitFor("tab " + i, () -> main.currentTab == i);
			assertEquals(i, main.pager.getCurrentItem());
			assertTrue(main.findViewById(tabs[i]).isSelected());
			assertFalse(main.findViewById(tabs[1]).isSelected());
		}

		// The other user's invitation raises the badge to 1.
		peer().sendCmd(me.getHxUid(), "request_same_song", "song_title", "City Rain", "song_artist", "The Lanterns",
				"song_id", 3, "song_url", "", "song_cover_url", "", "duration", 2000);
		StandIn.waitFor("the badge", () -> main.redPointText.getVisibility() == View.VISIBLE);
		assertEquals("1", main.redPointText.getText().toString());
		// A main hub opened now counts it from the start; one asked for a tab (as a notification does) shows it.
		assertEquals("1", Robolectric.buildActivity(NewMainActivity.class).setup().get().redPointText.getText().toString());
		// After the loop the hub is on tab 0, so landing on item 2 proves the
		// "intent_att_main_tag" extra is honoured by the new intent.
		controller.newIntent(new Intent().putExtra("intent_att_main_tag", 2));
		assertEquals(2, main.pager.getCurrentItem());

		// With no talk running, the title button opens the now-playing panel; close hides it.
		main.findViewById(R.id.amn_right).performClick();
		assertEquals(View.VISIBLE, main.nowPlayingLayout.getVisibility());
		assertEquals(View.VISIBLE, main.closeButton.getVisibility());
		main.closeButton.performClick();
		// Waited for, since the panel may hide after the close click returns.
		StandIn.waitFor("the panel closed", () -> main.nowPlayingLayout.getVisibility() != View.VISIBLE);
	}
}
