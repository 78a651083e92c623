/*
 * Before each test, signs in, opens the Me tab of NewMainActivity and its exit dialog; each test
 * then takes one of the dialog's two ways out. Signing out must clear the saved login, the chat
 * login and the current session, send a logout to the server, and send screens opened later back
 * to SplashActivity. Exiting must finish the activity and kill the process.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The Me tab's exit dialog signs out (back to the welcome screen) or ends the app. */
@RunWith(RobolectricTestRunner.class)
public class SignOutJobTest {
	private UserInfo2 me;
	private NewMainActivity main;

	@Before
	public void signInAndOpenTheExitDialog() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "pw", "Otto", 1);
		me = StandIn.signIn(phone, "pw");
		main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// amn_left opens the Me tab, and idling the main looper attaches its views so the exit row
		// can be found.
		main.findViewById(R.id.amn_left).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.fmdi_rl_exit).performClick();
	}

	@Test
	public void signOutClearsTheLoginAndOpensWelcome() throws Exception {
		// Counted before sign-out, so the last wait sees exactly one token removed by the logout.
		int tokens = StandIn.server().liveTokens(me.getSnowUid());
		Dialog exit = ShadowDialog.getLatestDialog();
		// Exiting the account asks first: its confirm button shows only after the first click.
		assertFalse("confirm hidden at first", exit.findViewById(R.id.de_confirm_exit_account).isShown());
		exit.findViewById(R.id.de_exit_account).performClick();
		assertTrue(exit.findViewById(R.id.de_confirm_exit_account).isShown());
		exit.findViewById(R.id.de_confirm_exit_account).performClick();

		Intent next = Jobs.nextStarted(main);
		assertEquals(NewUserActivity.class.getName(), Jobs.screen(next));
		assertTrue(main.isFinishing());
		assertFalse("chat logged out", EMClient.getInstance().isLoggedInBefore());
		assertNull(CurrentSession.getInstance().getCurrentUser());
		// A screen opened after sign-out (as from a notification still shown) goes back to the start.
		NewMainActivity late = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		assertEquals(SplashActivity.class.getName(), Jobs.screen(Jobs.nextStarted(late)));
		Context app = RuntimeEnvironment.getApplication();
		assertNull(PrefsHelper.getPassport(app));
		assertNull(PrefsHelper.getSnowPassword(app));
		assertEquals(0, PrefsHelper.getLoginType(app));
		// The logout request completes in the background, so the token count is polled.
		StandIn.waitFor("POST /logout", () -> StandIn.server().liveTokens(me.getSnowUid()) == tokens - 1);
	}

	@Test
	public void exitFinishesEveryScreenAndEndsTheProcess() throws Exception {
		Dialog exit = ShadowDialog.getLatestDialog();
		ViewGroup confirm = (ViewGroup) exit.findViewById(R.id.de_ll_exit_app);
		assertFalse("confirm hidden at first", confirm.isShown());
		exit.findViewById(R.id.de_exit_app).performClick();
		// The confirm row holds a text as its first child, and a click on the row itself confirms.
		assertTrue("the confirm row shows a text", confirm.getChildAt(0).isShown());
		confirm.performClick();
		assertTrue(main.isFinishing());
		// Robolectric records the kill of the current process instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
