/*
 * Creates a second account that likes the signed-in user, opens NewMainActivity and waits until
 * the Me tab's liked count reads 1. That count is a number only the server could supply, and the
 * nickname and play count are checked once it has arrived. The test then clicks each menu row in
 * turn and hands the screen that row should open to follow.
 */
package com.obvolin.xuerenmusic.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.activity.AboutActivity;
import com.obvolin.xuerenmusic.activity.MyselfActivity;
import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.activity.NewNativeSongsActivity;
import com.obvolin.xuerenmusic.activity.SettingActivity;
import com.obvolin.xuerenmusic.activity.SignedInBase;
import com.obvolin.xuerenmusic.activity.feedback.ConversationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab shows the profile summary and counts from the server, and its menu opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest extends SignedInBase {

	@Test
	public void summaryFromServerAndMenuOpensScreens() throws Exception {
		// fan[0] is the passport used to post the like, and fan[1] the snow id the like comes
		// from.
		String[] fan = newAccount("Fan", 0);
		restAs(fan[0], "POST", "/users/uid/" + fan[1] + "/likes", new JSONObject().put("opp_snow_id", me.getSnowUid()));
		final Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		final TextView liked = (TextView) main.findViewById(R.id.fmdi_tv_liked_number);
		// The other fields are asserted only after this wait, because the counts come from the
		// server asynchronously.
		StandIn.waitFor("the like count", () -> "1".equals(liked.getText().toString()));
		assertEquals("Snow", ((TextView) main.findViewById(R.id.fmdi_tv_nickname)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.fmdi_tv_play_times)).getText().toString());
		int[] rows = {R.id.fmdi_username, R.id.fmdi_rl_setting, R.id.fmdi_rl_song, R.id.fmdi_rl_advisor_feedback,
				R.id.fmdi_rl_about_us};
		Class<?>[] screens = {MyselfActivity.class, SettingActivity.class, NewNativeSongsActivity.class,
				ConversationActivity.class, AboutActivity.class};
		// rows and screens must keep the same length and order, since index i pairs row i with the
		// screen it must open.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			follow(main, screens[i].asSubclass(Activity.class));
		}
	}
}
