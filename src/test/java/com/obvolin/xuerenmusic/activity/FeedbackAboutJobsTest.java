/*
 * Runs the feedback conversation screen against the test server, which files feedback under the
 * device id the screen keeps in its preferences; a sync request with an empty reply list reads
 * back what the server holds. A blank message is tried first, and the count of stored replies
 * shows it never left. A server-side reply is then added and the screen is made to sync again by
 * pause and resume. The about test checks only the shown version and that the protocol screen
 * opens with text.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.feedback.ConversationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Feedback goes to the server with the version and user, a developer reply comes back; about. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutJobsTest extends SignedInBase {

	@Test
	public void feedbackSentAndReplyShown() throws Exception {
		ActivityController<ConversationActivity> page = Robolectric.buildActivity(ConversationActivity.class).setup();
		final ConversationActivity screen = page.get();
		// The server files feedback under this id, so every later query uses it.
		final String device = screen.getSharedPreferences("umeng_fb_standin", 0).getString("device_id", null);
		EditText input = (EditText) screen.findViewById(R.id.umeng_fb_reply_content);
		input.setText("   ");
		screen.findViewById(R.id.umeng_fb_send).performClick();
		input.setText("Songs skip");
		screen.findViewById(R.id.umeng_fb_send).performClick();
		// The sent text carries a suffix with the version and the passport, which the server's
		// copy must contain.
		final String sent = "Songs skip [version: 1.0  user: " + passport + "]";
		StandIn.waitFor("the feedback on the server", () -> onServer(device).contains(sent));
		// Syncing with no replies of its own returns everything stored for the device.
		JSONArray stored = http("POST", "/feedback/sync", new JSONObject().put("device", device).put("replies", new JSONArray()))
				.getJSONArray("replies");
		assertEquals(1, stored.length()); // the blank one was not sent

		StandIn.server().addFeedbackReply(device, "Thanks, fixed");
		// Pause and resume make the screen sync again and pick up the added reply.
		page.pause().resume();
		final ListView list = (ListView) screen.findViewById(R.id.umeng_fb_reply_list);
		StandIn.waitFor("the reply shown", () -> texts(list).contains("Thanks, fixed|"));
	}

	@Test
	public void aboutShowsVersionAndOpensProtocol() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.about_tv_protocol).performClick();
		ProtocolActivity protocol = follow(about, ProtocolActivity.class);
		assertTrue(texts(protocol.getWindow().getDecorView()).length() > 100);
	}

	private static String onServer(String device) throws Exception {
		return http("POST", "/feedback/sync", new JSONObject().put("device", device).put("replies", new JSONArray())).toString();
	}
}
