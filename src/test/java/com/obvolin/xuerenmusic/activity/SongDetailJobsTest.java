/*
 * Exercises SongDetailActivity on a 360 by 640 dp screen while a server song plays: lyrics, the
 * barrage, comment paging and posting, likes of a comment and of the song, and the listeners
 * plug-in. open must come first in each test: it starts the song, sets up the activity, lets
 * frames pass, gives window focus and waits for the screen's song info, then pauses the
 * Choreographer. After that, tests move time on with runUntil or frames and read the lists through
 * comments, which skips header and footer rows.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.CommentInfo;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.view.BarrageItemLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Jobs of the song detail screen, opened as its callers open it while a song of the server plays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SongDetailJobsTest extends SignedInBase {
	/**
	 * Set by open and read by player and commentList, so either helper used before open fails on
	 * null.
	 */
	private SongDetailActivity screen;

	/**
	 * Song 2 is the default, and the lyrics and song-like tests assume it.
	 */
	private SongDetailActivity open() throws Exception {
		return open(2, "Morning Light", "Lin Qing");
	}

	private SongDetailActivity open(final int songId, String title, String artist) throws Exception {
		// The song plays before the activity is built, so the screen finds it playing from
		// creation on.
		playServerSong(songId, title, artist);
		ActivityController<SongDetailActivity> c = Robolectric.buildActivity(SongDetailActivity.class).setup();
		frames();
		// Focus is delivered by a direct call once the first frames have run.
		c.get().onWindowFocusChanged(true);
		screen = c.get();
		StandIn.waitFor("the song", () -> screen.songInfo != null && screen.songInfo.getSongId() == songId);
		// from here frames come only as the clock moves on: else Robolectric runs the barrage's 30-minute animator to its end at once
		ShadowChoreographer.setPaused(true);
		return screen;
	}

	/** Lets a few frames pass (layout, the pager's pages). */
	private static void frames() {
		// Moves the main looper's clock on by 50 ms and runs every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private View player(int id) {
		// Reads from the player fragment's own view, which must exist by then or getView() returns
		// null.
		return screen.playerFragment.getView().findViewById(id);
	}

	/** The list of all comments, once its first page has come. */
	private ListView commentList() throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.fg_comments_lv);
		// Polls until at least one comment row exists, so callers never see an empty list from a
		// page still loading.
		runUntil("first page", () -> comments(list).size() > 0);
		return list;
	}

	/** The comments a list of the screen shows, top first (headers and footers left out). */
	private static List<String> comments(ListView list) {
		List<String> out = new ArrayList<String>();
		// Example: with one header, one footer and an adapter count of 22, i runs from 1 to 20,
		// giving 20 comments.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add(((CommentInfo) list.getAdapter().getItem(i)).getComment());
		}
		return out;
	}

	@Test
	public void lyricsFollowPlayback() throws Exception {
		File saved = new File(SnowManApp.lrcDir, "Morning Light.lrc");
		// The saved lyrics file is deleted first so that its reappearance proves a download by
		// this test.
		saved.delete();
		open();
		runUntil("the lyrics download", saved::exists);
		final TextView lrc = (TextView) player(R.id.asd_lrc_text);
		// Each seek must change the shown line, and the text is polled because the lyric view
		// updates on its own schedule.
		MusicUtils.seek(0);
		runUntil("the lyric line of second 1", () -> "Lin Qing".equals(lrc.getText().toString()));
		MusicUtils.seek(500);
		runUntil("the lyric line of second 0", () -> "Morning Light".equals(lrc.getText().toString()));
		// Dragging the bar to its middle seeks to the middle of the 60 s song.
		SeekBar bar = (SeekBar) player(R.id.asd_seekbar);
		// Start and stop tracking are called on the bar's own listener around setProgress, as a
		// finger drag would trigger them.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(500);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		frames();
		assertTrue(MusicUtils.getCurrentPosition() >= 30000);
	}

	@Test
	public void barrageShowsCommentsOfTheirTimePoint() throws Exception {
		String other = newAccount("Other", 2)[1];
		// Two comments by another account on song 1 at different points: only the one near the
		// start may appear.
		StandIn.server().comment(other, 1, 1, "right now");
		StandIn.server().comment(other, 1, 30, "much later");
		open(1, "Square Song", "Xueren");
		final ViewGroup barrage = (ViewGroup) screen.findViewById(R.id.fgbarrage);
		final List<String> shown = new ArrayList<String>();
		// The shown list is rebuilt on each poll because barrage items come and go as time moves
		// on.
		runUntil("the barrage line of second 1", () -> {
			shown.clear();
			for (int i = 0; i < barrage.getChildCount(); i++) {
				shown.add(((BarrageItemLayout) barrage.getChildAt(i)).getCommentInfo().getComment());
			}
			return shown.contains("right now");
		});
		assertFalse(shown.contains("much later"));
	}

	@Test
	public void commentsPageAndPostButEmptyIsNotSent() throws Exception {
		String other = newAccount("Other", 2)[1];
		// With 25 comments the first page holds 20, newest first, so "c24" is on top and "c0"
		// comes only with the second page.
		for (int i = 0; i < 25; i++) {
			StandIn.server().comment(other, 4, 0, "c" + i);
		}
		open(4, "Paper Boats", "Mei");
		final ListView list = commentList();
		assertEquals(20, comments(list).size());
		assertEquals("c24", comments(list).get(0));
		list.setSelection(list.getCount() - 1); // scrolled to the end: the next page comes
		frames();
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		runUntil("second page", () -> comments(list).size() == 25);
		assertEquals("c0", comments(list).get(24));
		// This first tap has empty input; the count later reaching exactly 26 shows it posted
		// nothing.
		screen.findViewById(R.id.asd_send_send).performClick();
		screen.messageEdit.setText("Lovely tune");
		screen.findViewById(R.id.asd_send_send).performClick();
		// My comment goes to the top, the input is cleared and the count label reads "26
		// comments".
		runUntil("my comment on top", () -> comments(list).size() == 26);
		assertEquals("Lovely tune", comments(list).get(0));
		assertEquals("", screen.messageEdit.getText().toString());
		assertEquals("26 comments", ((TextView) screen.findViewById(R.id.tv_commentnumber)).getText().toString());
	}

	@Test
	public void likesAComment() throws Exception {
		int comment = StandIn.server().comment(newAccount("Other", 2)[1], 1, 0, "like me");
		open(1, "Square Song", "Xueren");
		ListView list = commentList();
		// The adapter position adds the header rows to the comment's index among comments.
		int at = list.getHeaderViewsCount() + comments(list).indexOf("like me");
		list.setSelection(at);
		// Selecting the row and letting frames pass lays it out, and getChildAt needs its index
		// relative to the first visible row.
		frames();
		final View row = list.getChildAt(at - list.getFirstVisiblePosition());
		row.findViewById(R.id.ic_ll_like).performClick();
		// Both the server's likers of the comment and the row's count label must show the like.
		runUntil("comment liked", () -> StandIn.server().likers(true, comment).contains(me.getSnowUid()));
		runUntil("like count", () -> "1".equals(((TextView) row.findViewById(R.id.tv_like_number)).getText().toString()));
	}

	@Test
	public void likesTheSong() throws Exception {
		open();
		final TextView likes = (TextView) player(R.id.asd_title_like_text);
		// Waits for a trailing digit so that the count loaded from the server is in place before
		// tapping.
		runUntil("like count", () -> likes.getText().toString().matches(".*\\d")); // the loaded count, not the layout's label
		player(R.id.asd_like).performClick();
		runUntil("song liked", () -> StandIn.server().likers(false, 2).contains(me.getSnowUid()));
		// After the tap the label must end with the server's current count of likers of song 2.
		runUntil("like count", () -> likes.getText().toString().endsWith(
				String.valueOf(StandIn.server().likers(false, 2).size())));
	}

	@Test
	public void pluginShowsWhoListens() throws Exception {
		// With one other listener on song 3, the first avatar slot and the listening text show
		// while the second slot stays gone.
		StandIn.server().listen(newAccount("Other", 2)[1], 3);
		open(3, "City Rain", "The Lanterns");
		final View avatar = screen.findViewById(R.id.flu_user1);
		final TextView text = (TextView) screen.findViewById(R.id.flu_listening_text);
		runUntil("a listener's avatar", () -> text.getVisibility() == View.VISIBLE && avatar.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.flu_user2).getVisibility());
	}
}
