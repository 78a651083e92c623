package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.MessageList;
import com.obvolin.xuerenmusic.view.GifImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

/** Emoji in a listen-together talk (set up as in TalkJobsTest), and downloading an album seen in it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiJobsTest {
	@Before
	public void freshEmoji() throws Exception {
		TalkJobsTest.freshEmojiManager();
	}

	/** Ends the talk by hand (as in TalkJobsTest), so that the next test's talk starts empty. */
	@After
	public void endTalk() {
		Object last = TalkJobsTest.controllers.isEmpty() ? null : TalkJobsTest.controllers.get(0).get();
		if (last instanceof TalkActivity) {
			((TalkActivity) last).moreButton.performClick();
			((TalkActivity) last).menuPopup.getContentView().findViewById(R.id.ptm_close).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dteb_exit).performClick();
		}
	}

	private static EmojiManager emoji() {
		return EmojiManager.getInstance();
	}

	private static boolean installed(String bombId) {
		return emoji().findBomb(bombId) != null && emoji().findBomb(bombId).downloaded;
	}

	/** Opens the picker page of the given icon in the input bar's album strip and returns that page. */
	private static View page(TalkActivity talk, int icon) throws Exception {
		RecyclerView strip = (RecyclerView) talk.inputLayout.findViewById(R.id.ps_smile_album_zone);
		StandIn.waitFor("icon " + icon, () -> strip.findViewHolderForAdapterPosition(icon) != null);
		strip.findViewHolderForAdapterPosition(icon).itemView.performClick();
		View page = ((ViewGroup) talk.inputLayout.findViewById(R.id.ps_smile_show)).getChildAt(icon);
		assertEquals(View.VISIBLE, page.getVisibility());
		return page;
	}

	/** Taps the cell of a picker page whose tag is the given one, once the page has laid it out. */
	private static void tap(View page, Object tag) throws Exception {
		StandIn.waitFor("cell " + tag, () -> page.findViewWithTag(tag) != null);
		page.findViewWithTag(tag).performClick();
	}

	/** The row of the talk's message at the given index. */
	private static TalkViewHolder row(TalkActivity talk, int index) throws Exception {
		talk.messageList.scrollToPosition(index + 1);
		StandIn.waitFor("row " + index, () -> talk.messageList.findViewHolderForAdapterPosition(index + 1) != null);
		return (TalkViewHolder) talk.messageList.findViewHolderForAdapterPosition(index + 1);
	}

	/** The file a GIF view was last told to play. */
	private static String gif(GifImageView view) throws Exception {
		Field path = GifImageView.class.getDeclaredField("resourcePath");
		path.setAccessible(true);
		return (String) path.get(view);
	}

	@Test
	public void emojiSentAndReceivedInTalk() throws Exception {
		MatchSuccessActivity match = TalkJobsTest.matched(120000);
		// The server's bombs install after sign-in; from the next app start on, the picker lists them.
		File bombs = new File(Environment.getExternalStorageDirectory(), "SnowMan/emoji/bomb");
		StandIn.waitFor("the server's bombs", () -> new File(bombs, "11/downloaded.ini").exists()
				&& new File(bombs, "12/downloaded.ini").exists());
		TalkJobsTest.freshEmojiManager();
		assertTrue(installed("11") && installed("12"));
		final TalkActivity talk = TalkJobsTest.countdownToTalk(match);
		final Peer peer = TalkJobsTest.peer;
		String me = TalkJobsTest.me.getHxUid();
		talk.inputLayout.findViewById(R.id.ps_input_smile).performClick();
		assertEquals(View.VISIBLE, talk.inputLayout.findViewById(R.id.ps_smile_zone).getVisibility());

		// A smiley goes into the input as an image tag and reaches the peer with the send button.
		tap(page(talk, 1), "emoji_2");
		talk.inputLayout.findViewById(R.id.ps_send).performClick();
		StandIn.waitFor("the smiley at the peer", () -> peer.got("<img src=\"emoji_2\"/>"));

		// A bomb from the first page plays full-screen here and reaches the peer.
		BombEmoji fireworks = emoji().findBomb("11");
		int index = ((MessageList) emoji().getAlbums().get(0)).items.indexOf(fireworks);
		tap(page(talk, 0), index);
		assertEquals(View.VISIBLE, talk.bombEmojiView.getVisibility());
		assertEquals(fireworks.localPath, gif(talk.bombEmojiView));
		StandIn.waitFor("the bomb at the peer", () -> peer.got("<SN_Bomb_Emoji>11_@_" + fireworks.downloadUrl + "_@_Fireworks"));

		// Received: a smiley shows as an image, a picture emoji as its GIF, a known bomb plays from its installed file.
		String media = StandIn.server().url() + "/media/emoji/";
		peer.sendText(me, "<img src=\"emoji_3\"/>");
		peer.sendText(me, "<SN_NormalPic_Emoji>13_@_wow.gif_@_" + media + "13/wow.gif");
		peer.sendText(me, "<SN_Bomb_Emoji>12_@_" + media + "12/hearts.gif_@_Hearts");
		StandIn.waitFor("the bomb from the peer", () -> talk.messages.size() == 5
				&& emoji().findBomb("12").localPath.equals(gif(talk.bombEmojiView)));
		TextView smiley = row(talk, 2).leftText;
		assertEquals(1, ((Spanned) smiley.getText()).getSpans(0, smiley.length(), ImageSpan.class).length);
		final GifImageView pic = row(talk, 3).leftGifView;
		assertEquals(View.VISIBLE, pic.getVisibility());
		// (fetched, or from the album's folder where an earlier test downloaded it)
		StandIn.waitFor("the picture emoji", () -> gif(pic) != null && gif(pic).contains("wow.gif")
				&& new File(gif(pic)).length() > 0);
		assertEquals("Sent a sticker Hearts", row(talk, 4).leftText.getText().toString());
		// A bomb this phone lacks is fetched from the message's address and then plays.
		peer.sendText(me, "<SN_Bomb_Emoji>77_@_" + media + "11/fireworks.gif_@_Party");
		StandIn.waitFor("the unknown bomb", () -> emoji().tmpFile("77").equals(gif(talk.bombEmojiView)));
		assertTrue(new File(emoji().tmpFile("77")).length() > 0);
	}

	@Test
	public void downloadAlbumSeenInChat() throws Exception {
		TalkActivity talk = TalkJobsTest.countdownToTalk(TalkJobsTest.matched(120000));
		final Peer peer = TalkJobsTest.peer;
		String smile = StandIn.server().url() + "/media/emoji/13/smile.gif";
		peer.sendText(TalkJobsTest.me.getHxUid(), "<SN_NormalPic_Emoji>13_@_smile.gif_@_" + smile);
		StandIn.waitFor("the picture emoji", () -> talk.messages.size() == 1);

		// Tapping it opens the album's page, which names the album and downloads it to the emoji folder.
		row(talk, 0).leftGifView.performClick();
		final DownloadEmojiActivity download = SignedInBase.follow(talk, DownloadEmojiActivity.class);
		StandIn.waitFor("the album's name", () -> "Faces".equals(download.albumName.getText().toString()));
		download.downloadButton.performClick();
		assertEquals(View.GONE, download.downloadButton.getVisibility());
		assertEquals(View.VISIBLE, download.downloadProgress.getVisibility());
		File folder = new File(Environment.getExternalStorageDirectory(), "SnowMan/emoji/pic/13");
		StandIn.waitFor("the album on disk", () -> new File(folder, "downloaded.ini").exists());
		final ProgressBar progress = download.downloadProgress;
		StandIn.waitFor("the progress", () -> progress.getMax() == 3 && progress.getProgress() == 3);
		for (String name : new String[] {"smile.gif", "cry.gif", "wow.gif", "icon", "preview"}) {
			assertTrue(name, new File(folder, name).length() > 0);
		}

		// Back in the talk (as from the floating bubble), the picker holds the album, and its emoji reach the peer.
		TalkJobsTest.controllers.get(0).pause().stop().destroy();
		TalkJobsTest.controllers.set(0, Robolectric.buildActivity(TalkActivity.class, talk.getIntent()).setup());
		TalkActivity again = (TalkActivity) TalkJobsTest.controllers.get(0).get();
		again.inputLayout.findViewById(R.id.ps_input_smile).performClick();
		View album = page(again, emoji().indexOfAlbum("13"));
		tap(album, 0);
		assertTrue(SignedInBase.texts(album).contains("cry.gif"));
		StandIn.waitFor("the album's emoji at the peer", () -> peer.got("<SN_NormalPic_Emoji>13_@_smile.gif_@_" + smile));
	}
}
