/*
 * Builds a friend list on the server: nine new accounts and the signed-in user like each other,
 * and one extra account likes the user without being liked back. FriendManager is then reloaded
 * and the friends tab of NewMainActivity is opened. The test reads each adapter row's section
 * letter, which is visible only where a section starts, together with its nickname. It then taps
 * the side bar at one letter's height and checks the scroll position. Finally it clicks rows and
 * checks the intents they start. The list fills asynchronously, so rows are read only after the
 * adapter count is right.
 */
package com.obvolin.xuerenmusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.ChooseSongActivity;
import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.activity.SignedInBase;
import com.obvolin.xuerenmusic.activity.SingleUserDetailActivity;
import com.obvolin.xuerenmusic.chat.FriendManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The friends tab lists the server's friends A–Z by pinyin; the side bar jumps to a letter; rows open. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest extends SignedInBase {

	@Test
	public void friendsTabListsServerFriendsByPinyinJumpsToALetterAndOpensRows() throws Exception {
		String[] names = {"张伟", "李娜", "Bob", "9号", "Mia", "Nora", "Omar", "Pia", "alice"};
		String zhang = null;
		for (String name : names) {
			// friend[0] is the new account's passport and friend[1] its snow id, as the like calls
			// use them.
			String[] friend = newAccount(name, 0);
			like(passport, me.getSnowUid(), friend[1]);
			like(friend[0], friend[1], me.getSnowUid()); // liked back: friends
			// Keeps only the first friend created, 张伟, whose profile the row click below must
			// open.
			zhang = zhang == null ? friend[1] : zhang;
		}
		String[] fan = newAccount("Zoe", 0);
		like(fan[0], fan[1], me.getSnowUid()); // not liked back: no friend
		// reset drops what was loaded at startup, before these friends existed, so loadFriends
		// fetches the new list.
		FriendManager.getInstance().reset();
		FriendManager.getInstance().loadFriends(); // as at the app's start (ChatHandler's constructor), now with friends

		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		main.findViewById(R.id.amn_contact_zone).performClick();
		// Nine names plus two: row 0, which the loop below skips, and the invite row at position
		// 1.
		StandIn.waitFor("the friends", () -> main.findViewById(R.id.sortlist) != null
				&& ((ListView) main.findViewById(R.id.sortlist)).getAdapter().getCount() == names.length + 2);
		ListView list = (ListView) main.findViewById(R.id.sortlist);
		List<String> rows = new ArrayList<String>();
		// Starting at 1 leaves out row 0; position 1 is the invite row, which shows no letter, so
		// only its text is added.
		for (int pos = 1; pos < list.getAdapter().getCount(); pos++) {
			View row = list.getAdapter().getView(pos, null, list);
			TextView letter = (TextView) row.findViewById(R.id.ic_catalog);
			rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "")
					+ ((TextView) row.findViewById(R.id.ic_user_nickname)).getText());
		}
		assertEquals(Arrays.asList(main.getString(R.string.invite_weixin_friends), "A:alice", "B:Bob", "L:李娜", "M:Mia",
				"N:Nora", "O:Omar", "P:Pia", "Z:张伟", "#:9号"), rows);

		// A touch on "L" in the side bar brings 李娜's row to the top.
		View bar = main.findViewById(R.id.sidrbar);
		// The bar has no height until layout has run, so without settling first y would be 0.
		settle();
		// The touch lands in the middle of the thirteenth of 28 equal bands of the bar; for a
		// height of 560 that is y = 250, the band the test expects to be L.
		float y = bar.getHeight() * 12.5f / 28;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		settle();
		// Position 4 is 李娜: 0 is the first row, 1 the invite row, 2 alice, 3 Bob, then 4 李娜.
		assertEquals(4, list.getFirstVisiblePosition());

		// A friend's row opens the profile; the first row invites WeChat friends.
		list.performItemClick(null, 9, 9);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(SingleUserDetailActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(zhang, profile.getStringExtra("intent_snowid"));
		list.performItemClick(null, 1, 1);
		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(ChooseSongActivity.class.getName(), invite.getComponent().getClassName());
		assertTrue(invite.getBooleanExtra("isInviteWeixin", false));
	}

	private static void like(String passport, String snowId, String other) throws Exception {
		restAs(passport, "POST", "/users/uid/" + snowId + "/likes", new JSONObject().put("opp_snow_id", other));
	}

	/** Lets pending layout passes run. */
	private static void settle() {
		// idleFor moves the main looper's clock forward 100 ms and runs everything that falls due
		// in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
