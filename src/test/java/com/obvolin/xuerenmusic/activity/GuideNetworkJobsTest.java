/*
 * Checks two behaviours on real screens: the first-run guide layer, whose dismissal is remembered
 * per screen class through PrefsHelper, and the toast shown when a connectivity broadcast finds no
 * active network.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A screen's first-run guide shows once; a dropped connection shows the hint. */
@RunWith(RobolectricTestRunner.class)
public class GuideNetworkJobsTest extends SignedInBase {

	@Test
	public void guideShownOncePerScreen() {
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		View exit = main.findViewById(R.id.dg_tv_exit);
		assertNotNull(exit);
		exit.performClick();
		assertNull(main.findViewById(R.id.dg_tv_exit));
		// A fresh NewMainActivity builds no guide, while UserDetailActivity's flag stays unset, so
		// the record is kept per screen.
		assertNull(Robolectric.buildActivity(NewMainActivity.class).setup().get().findViewById(R.id.dg_tv_exit));
		assertFalse(PrefsHelper.isGuidePageShown(main, UserDetailActivity.class.getName()));
	}

	@Test
	public void connectionLossShowsHint() {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports no connection; the broadcast makes the
		// screen's receiver check it, and idling the looper lets the toast be posted.
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals(screen.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
	}
}
