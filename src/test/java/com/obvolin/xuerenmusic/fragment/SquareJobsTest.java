/*
 * Seeds the server with 21 women, one man, a listening report from the first woman and a banner
 * comment, then opens NewMainActivity and finds the resumed SquareFragment. The test binds view
 * holders straight from the fragment's adapter to check the first page of 20 users, that each is a
 * woman, the song text on the cards and the banner's two lines. It then drives
 * SquareRefreshListener. A bottom pull must append the next page. A top pull against an address
 * where nothing listens must still end the refresh. A later top pull reloads twenty users.
 */
package com.obvolin.xuerenmusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.SignedInBase;
import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipeDirection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The square lists recommended users of the chosen sex with their songs, pages on, shows the banner. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest extends SignedInBase {

	@Test
	public void listsUsersOfChosenSexWithSongsPagesAndShowsBanner() throws Exception {
		// Me (sex 1) is shown women (query sex 0): 21 of them, the first plays song 3; a man must not show.
		String[] women = new String[21];
		for (int i = 0; i < women.length; i++) {
			// [0] is the new account's passport, kept so the test can post as that woman.
			women[i] = newAccount("Woman" + i, 0)[0];
		}
		// Posted after all the accounts exist, so Woman0 holds the most recent activity.
		restAs(women[0], "POST", "/report/ListeningSongs", new JSONObject().put("songID", 3));
		newAccount("Man", 1);
		// The comment goes to the song named by especial_id; its _@_ separators split it into the
		// parts the banner shows as text1 and text2.
		peerRest("POST", "/songComments/sid/" + RuntimeEnvironment.getApplication().getString(R.string.especial_id),
				new JSONObject().put("comment", "tag_@_Invite a friend_@_to listen with you").put("timePoint", 0));
		// The women, not the man, can only be listed if the stored query sex is 0.
		assertEquals(0, PrefsHelper.getQueryUserSex(RuntimeEnvironment.getApplication()));

		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		final SquareFragment square = square(main);
		// With 21 women and 20 per page, one is left for the next page; loadingMore being false
		// means the first load has finished.
		StandIn.waitFor("the first page", () -> square.items.size() == 20 && !square.loadingMore);
		for (Object o : square.items) {
			assertEquals(0, ((UserInfo2) o).getSex());
		}
		// Newest active first: Woman0 was active last, and her song shows on her card.
		assertEquals("Woman0", ((UserInfo2) square.items.get(0)).getNickname());
		// View type 1 is a user card and type 0 the banner; the banner holds adapter position 0,
		// so position 1 binds items[0], Woman0.
		SquareUserHolder first = (SquareUserHolder) square.adapter.createViewHolder(null, 1);
		square.adapter.bindViewHolder(first, 1);
		assertEquals("City Rain The Lanterns", first.songText.getText().toString());
		SquareUserHolder second = (SquareUserHolder) square.adapter.createViewHolder(null, 1);
		square.adapter.bindViewHolder(second, 2);
		assertEquals(main.getString(R.string.square_user_no_song), second.songText.getText().toString());
		StandIn.waitFor("the banner", () -> square.specialTags != null);
		SquareFriendHolder banner = (SquareFriendHolder) square.adapter.createViewHolder(null, 0);
		square.adapter.bindViewHolder(banner, 0);
		assertEquals("Invite a friend", banner.text1.getText().toString());
		assertEquals("to listen with you", banner.text2.getText().toString());

		// Pulling up loads the next page after the first one.
		new SquareRefreshListener(square).onRefresh(SwipeDirection.BOTTOM);
		// More than 20 items means the second page was appended after the first, not swapped in
		// for it.
		StandIn.waitFor("the next page", () -> square.items.size() > 20 && !ContactPager.getInstance().getContacts().isEmpty()
				&& !square.loadingMore);
		// Index 20 is the twenty-first user, the one the first page left out.
		assertEquals("Woman1", ((UserInfo2) square.items.get(20)).getNickname());

		// A pull to refresh that fails (server unreachable) ends the refresh; the next one reloads the first page.
		String base = RemoteApi.HTTPS_BASE_URL;
		// Binding port 0 takes a free port, and closing the socket at once leaves nothing
		// listening there, so requests to it are refused.
		try (ServerSocket dead = new ServerSocket(0)) {
			RemoteApi.HTTPS_BASE_URL = "http://127.0.0.1:" + dead.getLocalPort();
		}
		try {
			new SquareRefreshListener(square).onRefresh(SwipeDirection.TOP);
			// Asserted straight after onRefresh, so the flag must be set before the request fails.
			assertTrue(square.refreshing);
			StandIn.waitFor("the failed refresh to end", () -> !square.refreshing);
			assertFalse(square.refreshLayout.isRefreshing());
		} finally {
			// Restored in finally because the field is static and shared with every later test.
			RemoteApi.HTTPS_BASE_URL = base;
		}
		new SquareRefreshListener(square).onRefresh(SwipeDirection.TOP);
		StandIn.waitFor("the reload", () -> !square.refreshing && square.items.size() == 20);
	}

	private static SquareFragment square(NewMainActivity main) throws Exception {
		// A one-element array lets the lambda hand back what it finds, since captured locals must
		// be effectively final.
		final SquareFragment[] found = new SquareFragment[1];
		StandIn.waitFor("the square page", () -> {
			for (Fragment f : main.getFragmentManager().getFragments()) {
				// Only a resumed fragment counts, so the wait ends once the square page is both
				// attached and running.
				if (f instanceof SquareFragment && f.isResumed()) {
					found[0] = (SquareFragment) f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
