/*
 * Each test boots the app under Robolectric and checks that the application is a SnowManApp
 * (instanceof also accepts subclasses) and that the launch intent names SplashActivity. It then
 * starts the splash and takes the activity the splash opens. With no saved login, that must be
 * NewUserActivity, whose visible texts are printed. With a saved phone login for an account on
 * StandIn's server, it must be NewMainActivity, and the chat client must then log in.
 */
package com.obvolin.xuerenmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.activity.NewUserActivity;
import com.obvolin.xuerenmusic.activity.SplashActivity;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as on a phone: SnowManApp from the manifest, then the launcher SplashActivity opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Launches the manifest's launcher activity and returns the screen it opens once its login and song scan finish. */
	private static Intent startFromSplash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof SnowManApp);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms the launcher entry is SplashActivity before relying on it.
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		// setup() drives the activity through create, start, resume and visible, so the splash
		// starts its work as it would on a device.
		final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash starts its next screen only after background work, so the main looper is
		// idled until an intent is queued; peek leaves the intent in place for the get below.
		StandIn.waitFor("the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void opensWelcomeWithoutSavedLogin() throws Exception {
		Intent next = startFromSplash();
		assertEquals(NewUserActivity.class.getName(), next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(NewUserActivity.class, next).setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printTexts(screen.getWindow().getDecorView());
	}

	@Test
	public void opensMainWithSavedPhoneLogin() throws Exception {
		// The account is created on the server first, so the credentials saved below can sign in.
		StandIn.server().createAccount("13800000011", "secret11", "Snow", 1);
		// as AppHelper.saveUserPrefs keeps a phone login
		Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.setPassport(app, "13800000011");
		PrefsHelper.setSnowPassword(app, "secret11");
		PrefsHelper.setLoginType(app, 1);
		Intent next = startFromSplash();
		assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
		// Reaching NewMainActivity is not enough; the chat client must also report a login, or
		// waitFor fails after thirty seconds.
		StandIn.waitFor("chat login", () -> EMClient.getInstance().isLoggedInBefore());
	}

	private static void printTexts(View view) {
		// A hidden or gone view is skipped together with all its descendants.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; buttons are TextViews, so their labels print too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
