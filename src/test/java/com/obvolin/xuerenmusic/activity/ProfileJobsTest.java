package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.FriendManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J13 and J14: one user's profile; liking someone who liked me first makes us friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends HubJobsBase {

	@Test
	public void likeBackOnProfileMakesFriends() throws Exception {
		peerRest("POST", "/users/uid/" + peer.snowId + "/plikes", new JSONObject().put("opp_snow_id", me.getSnowUid()));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleUserDetailActivity.class)
				.putExtra("intent_snowid", peer.snowId).putExtra("intent_from", "Homepage_From_Likes");
		final SingleUserDetailActivity profile = Robolectric.buildActivity(SingleUserDetailActivity.class, open).setup().get();
		StandIn.waitFor("the profile and its picture", () -> profile.user != null && profile.findViewById(R.id.iup_love) != null);
		assertFalse(profile.findViewById(R.id.asu_msg).isEnabled());

		profile.findViewById(R.id.iup_love).performClick();
		StandIn.waitFor("the friendship", () -> FriendManager.getInstance().isFriend(profile.user));
		assertTrue(peer.got("i_love_you_too"));
		assertTrue(peer.got("<private_message>" + me.getSnowUid() + "_"
				+ profile.getString(R.string.we_are_be_friend)));
		assertEquals("1", ((TextView) profile.findViewById(R.id.iup_love_times)).getText().toString());
		assertEquals(1, peerRest("GET", "/users/uid/" + peer.snowId, null).getInt("photolikesCount"));
		StandIn.waitFor("messages opened to the friend", () -> profile.findViewById(R.id.asu_msg).isEnabled());
	}
}
