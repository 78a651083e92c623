package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolin.xuerenmusic.Peer;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.EmojiManager;
import com.obvolin.xuerenmusic.chat.TalkServiceConnector;
import com.obvolin.xuerenmusic.model.TalkContent;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.service.TalkService;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.view.RetractTalkLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A listen-together talk, from the match screen through TalkActivity, with a second user on the relay. */
@RunWith(RobolectricTestRunner.class)
public class TalkJobsTest {
	// Static so that EmojiJobsTest sets its talks up the same way.
	static UserInfo2 me;
	static Peer peer;
	static final List<ActivityController<?>> controllers = new ArrayList<>();

	/**
	 * Each test's SnowManApp reloads the emoji into the one EmojiManager of this JVM, which a phone's process would
	 * hold only once: start from a fresh manager loaded as at app start.
	 */
	@Before
	public void freshEmoji() throws Exception {
		freshEmojiManager();
	}

	static void freshEmojiManager() throws Exception {
		Field instance = EmojiManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		EmojiManager.getInstance().reloadAll();
		StandIn.waitFor("the emoji", () -> EmojiManager.getInstance().findBomb("1") != null
				|| EmojiManager.getInstance().getAlbums().size() > 2);
	}

	/** Signs in, lets the peer invite me to a song of the given length, and accepts as the invitation card does. */
	static MatchSuccessActivity matched(int songMillis) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TalkService talk = Robolectric.buildService(TalkService.class).create().get();
		Intent bind = new Intent(app, TalkService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, TalkService.class),
				talk.onBind(bind));
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "secret1", "Snow", 1);
		me = StandIn.signIn(phone, "secret1");
		ChatHandler.getInstance().register();
		peer = new Peer(Jobs.newPhone(), "Lin");
		peer.sendCmd(me.getHxUid(), "request_same_song", "song_title", "Rain", "song_artist", "Jay", "song_id", 7,
				"song_url", StandIn.server().url() + "/files/rain.mp3", "song_cover_url", "", "duration", songMillis);
		StandIn.waitFor("the invitation", () -> ChatHandler.getInstance().getOnlineUsers().size() == 1);
		ChatHandler.getInstance().acceptTalk(ChatHandler.getInstance().getOnlineUsers().get(0) == null ? null
				: ((com.obvolin.xuerenmusic.model.UserStateInfo) ChatHandler.getInstance().getOnlineUsers().get(0)).getUser());
		StandIn.waitFor("the peer told", () -> peer.got("accept_talk"));
		ActivityController<MatchSuccessActivity> controller = Robolectric.buildActivity(MatchSuccessActivity.class).setup();
		controllers.clear();
		controllers.add(controller);
		MatchSuccessActivity match = controller.get();

		assertEquals("Rain", ((TextView) match.findViewById(R.id.ams_song)).getText().toString());
		assertEquals("Jay", ((TextView) match.findViewById(R.id.ams_artist)).getText().toString());
		return match;
	}

	/** Follows the match screen's 4 s countdown into TalkActivity. */
	static TalkActivity countdownToTalk(MatchSuccessActivity match) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", ((TextView) match.findViewById(R.id.ams_count_time)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = Jobs.nextStarted(match);
		assertEquals(TalkActivity.class.getName(), Jobs.screen(next));
		ActivityController<TalkActivity> talk = Robolectric.buildActivity(TalkActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(match.isFinishing());
		// Stopped, not destroyed: Robolectric's unbind would also report the playback service disconnected.
		controllers.get(0).pause().stop();
		controllers.clear();
		controllers.add(talk);
		return talk.get();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void talkSessionMessagesRetractAndEndByHand() throws Exception {
		final TalkActivity talk = countdownToTalk(matched(120000));
		// The shared song plays.
		StandIn.waitFor("the shared song", () -> "Rain".equals(MusicUtils.getCurrentTrack()) && MusicUtils.isPlaying());

		// A quick phrase and a typed line reach the peer; an empty line is not sent.
		String phrase = talk.defaultTextViews[0].getText().toString();
		talk.findViewById(talk.defaultSendIds[0]).performClick();
		EditText input = (EditText) talk.inputLayout.findViewById(R.id.ps_input);
		talk.inputLayout.findViewById(R.id.ps_send).performClick();
		input.setText("nice song");
		talk.inputLayout.findViewById(R.id.ps_send).performClick();
		StandIn.waitFor("both lines at the peer", () -> peer.got("nice song"));
		assertTrue(peer.got(phrase));
		assertEquals(3, peer.received().size());

		// The peer answers and its line shows; its longer song position extends the talk.
		peer.sendText(me.getHxUid(), "me too");
		StandIn.waitFor("the answer shown", () -> talk.messages.size() == 3);
		assertEquals("me too", ((TalkContent) talk.messages.get(2)).getText());
		assertFalse(((TalkContent) talk.messages.get(2)).isMine());
		// A new state of a shown line shows in its row: here a failed send (as SendMessageCallback reports one) and its retry button.
		StandIn.waitFor("my line sent", () -> ((TalkContent) talk.messages.get(1)).getState() == 102);
		shadowOf(Looper.getMainLooper()).idle();
		((TalkContent) talk.messages.get(1)).setState(101);
		AppHelper.sendBroadcast(app(), "br_new_msg");
		shadowOf(Looper.getMainLooper()).idle();
		TalkViewHolder second = (TalkViewHolder) talk.messageList.findViewHolderForAdapterPosition(2);
		assertEquals(View.VISIBLE, second.rightFailButton.getVisibility());
		assertEquals(View.GONE, second.rightProgress.getVisibility());
		peer.sendCmd(me.getHxUid(), "sync_song_duration", "duration", 150000);
		StandIn.waitFor("the synced length", () -> talk.duration == 150000);

		// Retract: leaving the talk shows the floating bubble; tapping it brings the talk back as it was.
		talk.retractButton.performClick();
		assertTrue(talk.isFinishing());
		controllers.get(0).pause().stop().destroy();
		View bubble = null;
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			bubble = view instanceof RetractTalkLayout ? view : bubble;
		}
		assertTrue("the bubble shows", bubble != null);
		long now = SystemClock.uptimeMillis();
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Intent back = shadowOf(app()).getNextStartedActivity();
		assertEquals(TalkActivity.class.getName(), Jobs.screen(back));
		final TalkActivity again = Robolectric.buildActivity(TalkActivity.class, back).setup().get();
		assertFalse(again.isOneByOne);
		assertEquals(3, again.messages.size());

		// End by hand from the menu: the peer is told and the song stops.
		again.moreButton.performClick();
		again.menuPopup.getContentView().findViewById(R.id.ptm_close).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dteb_exit).performClick();
		assertTrue(again.isFinishing());
		assertNull(ChatHandler.getInstance().getCurrentTalking());
		StandIn.waitFor("the peer told of the end", () -> peer.got("exit_talk_status"));
		assertFalse(MusicUtils.isPlaying());
		// Opened again once the talk is over (as from the bubble's stale intent), the talk screen just closes.
		assertTrue(Robolectric.buildActivity(TalkActivity.class, back).setup().get().isFinishing());
	}

	@Test
	public void timeLimitEndsTalkThenLike() throws Exception {
		final TalkActivity talk = countdownToTalk(matched(3000));
		// A 3 s song: the end screen is prepared at once (30 s or less left), and when the time is up the talk ends,
		// the input goes and the song stops. The talk counts wall-clock time.
		assertEquals(View.GONE, talk.endLayout.getVisibility());
		StandIn.waitFor("the time limit", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return talk.endLayout.getVisibility() == View.VISIBLE;
		});
		assertEquals(View.INVISIBLE, talk.findViewById(R.id.at_input_zone).getVisibility());
		assertFalse(MusicUtils.isPlaying());

		// A like at the end reaches the peer; closing leaves the talk without an exit notice.
		talk.endLikeButton.performClick();
		StandIn.waitFor("the like at the peer", () -> peer.got("talk_end_like"));
		talk.findViewById(R.id.at_end_layout_exit).performClick();
		assertTrue(talk.isFinishing());
		assertNull(ChatHandler.getInstance().getCurrentTalking());
		assertFalse(peer.got("exit_talk_status"));
	}
}
