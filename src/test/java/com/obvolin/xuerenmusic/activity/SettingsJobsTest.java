/*
 * Checks that the sex chosen with SettingActivity's two switches is saved as the query sex and
 * drives the square's list in ContactPager. The signed-in user from SignedInBase is a man, so
 * women are matched at first. Each switch change is checked both in PrefsHelper and in the
 * reloaded list, which shown renders as snow_id/sex strings.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The sex to match is chosen in the settings, and the square's recommended users follow it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SignedInBase {

	@Test
	public void sexToMatchDrivesTheSquare() throws Exception {
		// Both accounts are first made active, so the server counts them before the square loads.
		String man = active(newAccount("Man", 1)), woman = active(newAccount("Woman", 0));
		ReflectionHelpers.setStaticField(ContactPager.class, "instance", null); // one per app process
		Robolectric.buildActivity(NewMainActivity.class).setup(); // the square
		StandIn.waitFor("the square with women", () -> shown().contains(woman + "/0") && !shown().contains(man + "/1"));
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Switch men = (Switch) screen.findViewById(R.id.as_switch_man), women = (Switch) screen.findViewById(R.id.as_switch_woman);
		assertFalse(men.isChecked()); // a man signed in: women are matched
		assertTrue(women.isChecked());

		men.setChecked(true);
		// With men and women both on the query sex is -1; turning women off then leaves 1, men
		// only.
		assertEquals(-1, PrefsHelper.getQueryUserSex(screen));
		StandIn.waitFor("both shown", () -> shown().contains(man + "/1") && shown().contains(woman + "/0"));
		women.setChecked(false);
		assertEquals(1, PrefsHelper.getQueryUserSex(screen));
		// No entry ending in /0 means that no woman is listed.
		StandIn.waitFor("only men", () -> shown().contains(man + "/1") && !shown().contains("/0"));
		men.setChecked(false); // turning both off keeps the last one on
		assertTrue(men.isChecked());
		// The switch the user tried to turn off stays checked, so the saved sex is still 1.
		assertEquals(1, PrefsHelper.getQueryUserSex(screen));
	}

	/** Signs the user in once, so the server counts it as active. */
	private static String active(String[] account) throws Exception {
		// restAs first signs in with the account's own password, and that sign-in is what marks it
		// active.
		restAs(account[0], "POST", "/report/status/chating/" + account[1], new JSONObject().put("chating", false));
		return account[1];
	}

	/**
	 * Copies the list under its monitor, as ContactPager may still be filling it.
	 */
	private static List<String> shown() {
		List<String> out = new ArrayList<String>();
		synchronized (ContactPager.getInstance().getContacts()) {
			for (Object u : ContactPager.getInstance().getContacts()) {
				out.add(((UserInfo2) u).getSnowUid() + "/" + ((UserInfo2) u).getSex());
			}
		}
		return out;
	}
}
