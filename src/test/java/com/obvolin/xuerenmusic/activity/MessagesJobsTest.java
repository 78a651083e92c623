/*
 * Covers the hub's messages tab and the likes page. Setup registers the chat handler and clears
 * state that MessageManager's singleton keeps across tests. It then refreshes notices, creates the
 * peer "Lin" and opens the messages tab. The first test creates one row of each kind: sent
 * invitation, received invitation, like and private letter. It checks each row's text and unread
 * count and the screen each row opens, then reads the letter to lower the badge. The second test
 * merges two likes into one row, marks them read by opening the page, and opens the liker's
 * profile from it. Rows are read as "name:preview:unread" strings through the row and rows
 * helpers.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.RemoteApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The messages tab with its rows and unread counts, and the likes-and-notices page marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest extends SignedInBase {
	private Peer peer;
	private NewMainActivity main;
	private ListView list;

	@Before
	public void openMessagesTab() throws Exception {
		ChatHandler.getInstance().register(); // as SplashActivity does
		MessageManager.getInstance().clearAll(); // what another test of this class left
		MessageManager.getInstance().refreshNotices();
		peer = new Peer(Jobs.newPhone(), "Lin");
		main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		main.findViewById(R.id.amn_msg_zone).performClick();
		list = (ListView) main.findViewById(R.id.fgm_listview);
	}

	@Test
	public void tabListsInvitationsLikesAndLettersWithUnreadCountsAndOpensEach() throws Exception {
		SongInfo song = new SongInfo();
		song.setTitle("City Rain");
		song.setArtist("The Lanterns");
		// An outgoing invitation to a second new account, "Mei", gives the "request invitation"
		// row.
		ChatHandler.getInstance().requestSameSong(RemoteApi.getUserInfo(new Peer(Jobs.newPhone(), "Mei").snowId), song);
		peer.sendCmd(me.getHxUid(), "request_same_song", "song_title", "Paper Boats", "song_artist", "Lin", "song_id", 4,
				"song_url", "", "song_cover_url", "", "duration", 2000);
		peer.sendCmd(me.getHxUid(), "talk_end_like");
		// The row preview is expected to show only the text after the "<private_message>" + snowId
		// + "_" prefix.
		peer.sendText(me.getHxUid(), "<private_message>" + peer.snowId + "_hi from Lin");
		// Five adapter items are one header plus four rows. The badge reads 4 because each row
		// holds one unread item.
		StandIn.waitFor("four rows", () -> list.getAdapter().getCount() == 5 && "4".equals(main.redPointText.getText().toString()));

		// Compared as a set because the test does not fix the order of the rows.
		assertEquals(new HashSet<String>(Arrays.asList(
				main.getString(R.string.receive_invitation) + ":Lin邀请你听\"Paper Boats-Lin\":1",
				main.getString(R.string.request_invitation) + ":正在邀请Mei听\"City Rain-The Lanterns\":1",
				main.getString(R.string.like) + ":" + main.getString(R.string.notify_talk_end_like, "Lin") + ":1",
				"Lin:hi from Lin:1")), rows());

		// Each row opens its screen; the letter thread opens the talk with that friend.
		Intent letter = null;
		// Starts at 1 to skip the header.
		for (int pos = 1; pos < 5; pos++) {
			list.performItemClick(null, pos, pos);
			// nextStarted consumes the started intent, so each pass sees only the screen its own
			// click opened.
			Intent next = Jobs.nextStarted(main);
			// The row's name is the text before the first colon.
			String name = row(pos).split(":")[0];
			if (name.equals("Lin")) {
				letter = next;
				assertEquals(peer.snowId, next.getStringExtra("snowId"));
			}
			assertEquals(name.equals("Lin") ? NewPrivateTalkActivity.class.getName()
					: name.equals(main.getString(R.string.like)) ? OtherMsgActivity.class.getName()
					: name.equals(main.getString(R.string.request_invitation)) ? RequestInviteActivity.class.getName()
					: ReceiveInviteActivity.class.getName(), Jobs.screen(next));
		}

		// Reading the thread clears its count and lowers the badge.
		Robolectric.buildActivity(NewPrivateTalkActivity.class, letter).setup();
		// Opening the letter thread marks its one item read, so the badge drops from 4 to 3.
		StandIn.waitFor("the letter read", () -> "3".equals(main.redPointText.getText().toString()));
		StandIn.waitFor("its row count cleared", () -> rows().contains("Lin:hi from Lin:0"));
	}

	@Test
	public void likesPageShowsTalkAndCommentLikesMarksThemReadAndOpensTheLiker() throws Exception {
		peer.sendCmd(me.getHxUid(), "talk_end_like");
		peer.sendCmd(me.getHxUid(), "comment_like", "song_title", "City Rain", "comment_content", "lovely chorus");
		// Both likes fold into one row (header plus one row makes 2), and that row carries both
		// unread likes.
		StandIn.waitFor("the likes row", () -> list.getAdapter().getCount() == 2 && "2".equals(main.redPointText.getText().toString()));
		// The preview shows the comment like, the one sent last.
		assertEquals(main.getString(R.string.like) + ":" + main.getString(R.string.notify_comment_like, "Lin") + ":2", row(1));

		list.performItemClick(null, 1, 1);
		OtherMsgActivity page = Robolectric.buildActivity(OtherMsgActivity.class, Jobs.nextStarted(main)).setup().get();
		// The badge goes away only once the page has marked both likes read.
		StandIn.waitFor("the likes marked read", () -> main.redPointText.getVisibility() == View.GONE);
		assertEquals(main.getString(R.string.like) + ":" + main.getString(R.string.notify_comment_like, "Lin") + ":0", row(1));

		ListView likes = (ListView) page.findViewById(R.id.fg_invitation_listview);
		assertEquals(2, likes.getAdapter().getCount());
		// The comment like, sent last, sits at position 0 and the talk like at 1. Each row hides
		// the section of the other kind.
		View comment = likes.getAdapter().getView(0, null, likes);
		assertEquals(View.GONE, comment.findViewById(R.id.io_talk).getVisibility());
		assertEquals("Lin|lovely chorus|——《City Rain》", text(comment, R.id.io_comment_nickname) + "|"
				+ text(comment, R.id.io_comment_text) + "|" + text(comment, R.id.io_comment_song));
		View talk = likes.getAdapter().getView(1, null, likes);
		assertEquals(View.GONE, talk.findViewById(R.id.io_comment).getVisibility());
		assertEquals("Lin", text(talk, R.id.io_talk_nickname));

		// Tapping a like opens the liker's profile, passing the liker's snow id as
		// "intent_snowid".
		likes.performItemClick(talk, 1, 1);
		Intent profile = Jobs.nextStarted(page);
		assertEquals(SingleUserDetailActivity.class.getName(), Jobs.screen(profile));
		assertEquals(peer.snowId, profile.getStringExtra("intent_snowid"));
	}

	/** "name:preview:unread" of the messages tab's row at a list position (0 is the header). */
	private String row(int pos) {
		// A null convertView makes the adapter build a fresh row on each call.
		View v = list.getAdapter().getView(pos, null, list);
		TextView unread = (TextView) v.findViewById(R.id.im_tv_unread_msg_count);
		// A count view that is not VISIBLE is read as "0".
		return text(v, R.id.im_tv_nickname) + ":" + text(v, R.id.im_recent_msg) + ":"
				+ (unread.getVisibility() == View.VISIBLE ? unread.getText() : "0");
	}

	private Set<String> rows() {
		Set<String> all = new HashSet<String>();
		// Skips position 0, the header.
		for (int pos = 1; pos < list.getAdapter().getCount(); pos++) {
			all.add(row(pos));
		}
		return all;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
