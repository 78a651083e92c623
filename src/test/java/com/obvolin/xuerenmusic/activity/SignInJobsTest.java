/*
 * Covers the screens up to sign-in: the welcome screen's video, music and buttons, automatic
 * sign-in from saved credentials on the splash screen, phone sign-in on LoginActivity with right
 * and wrong passwords, an account with no nickname, and the protocol text. Before each test the
 * device is prepared through Jobs.setUpDevice. The tests create accounts on the StandIn server,
 * then read the intents the screens start and the PrefsHelper values they leave.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.hyphenate.chat.EMClient;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The welcome screen, automatic sign-in refused, phone sign-in, the protocol. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	@Before
	public void device() {
		Jobs.setUpDevice();
	}

	@Test
	public void welcomePlaysIntroAndOpensEachWay() throws Exception {
		NewUserActivity welcome = Robolectric.buildActivity(NewUserActivity.class).setup().get();
		ShadowVideoView video = shadowOf((VideoView) welcome.findViewById(R.id.an_videoview));
		// The video is the raw resource dd, so its URI ends with that resource id.
		assertTrue(video.getVideoURIString().endsWith("/" + R.raw.dd));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The first entry in Jobs.players is expected to be playing, since the welcome music
		// starts with the screen.
		assertTrue("begin music plays", Jobs.players.get(0).isPlaying());

		welcome.findViewById(R.id.nu_login).performClick();
		// Jobs.nextStarted takes the started intents in turn, so each click is checked right after
		// it.
		assertEquals(LoginActivity.class.getName(), Jobs.screen(Jobs.nextStarted(welcome)));
		welcome.findViewById(R.id.nu_register).performClick();
		assertEquals(RegisterActivity.class.getName(), Jobs.screen(Jobs.nextStarted(welcome)));
		// no WeChat app on this device: the not-installed path
		welcome.findViewById(R.id.ptv_iv_weixin).performClick();
		// The toast comes after the click has been handled, so it is awaited before its text is
		// read.
		StandIn.waitFor("not-installed toast", () -> ShadowToast.getLatestToast() != null);
		assertEquals(welcome.getString(R.string.no_install_weixin), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, welcome.findViewById(R.id.dialog_login).getVisibility());
	}

	@Test
	public void savedLoginThatTheServerRefusesOpensWelcome() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "right-pw", "Rita", 0);
		Context app = RuntimeEnvironment.getApplication();
		// Login type 1 is what a phone sign-in saves, as the phone test below checks.
		PrefsHelper.setLoginType(app, 1);
		PrefsHelper.setPassport(app, phone);
		// The saved password differs from the one on the server, so the splash screen's automatic
		// sign-in is refused.
		PrefsHelper.setSnowPassword(app, "changed-pw");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(NewUserActivity.class.getName(), Jobs.screen(Jobs.nextStarted(splash)));
		assertEquals(app.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns right after the click; callers wait for the outcome or read it themselves.
	 */
	private static LoginActivity signInOnScreen(String phone, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_input_passport)).setText(phone);
		((EditText) login.findViewById(R.id.login_input_password)).setText(pwd);
		login.findViewById(R.id.login_login).performClick();
		return login;
	}

	@Test
	public void phoneSignInOpensMainAndSavesTheLogin() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "pw-123", "Ann", 0);
		LoginActivity login = signInOnScreen(phone, "pw-123");
		assertEquals(NewMainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(login)));
		assertTrue(login.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(phone, PrefsHelper.getPassport(app));
		assertEquals("pw-123", PrefsHelper.getSnowPassword(app));
		assertEquals(1, PrefsHelper.getLoginType(app));
		// The chat sign-in can finish after the switch of screens, so it is polled.
		StandIn.waitFor("chat login", () -> EMClient.getInstance().isLoggedInBefore());
		// The chat password, which nothing reads back, is not kept in plain text.
		String chatPassword = CurrentSession.getInstance().getCurrentUser().getHxPwd();
		assertFalse(chatPassword.equals(app.getSharedPreferences("com.example.administrator_preference", 0).getString("pwd", null)));
	}

	@Test
	public void wrongPasswordShowsTheMessageAndStays() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "pw-123", "Bob", 1);
		LoginActivity login = signInOnScreen(phone, "pw-999");
		View error = login.findViewById(R.id.account_pwd_error);
		StandIn.waitFor("wrong-password message", () -> error.getVisibility() == View.VISIBLE);
		assertTrue(login.findViewById(R.id.login_input_password).isEnabled());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void accountWithoutNicknameGoesOnToFinishItsProfile() throws Exception {
		String phone = Jobs.newPhone();
		// An empty nickname with sex -1 stands for an account whose profile was never filled in.
		StandIn.server().createAccount(phone, "pw-123", "", -1);
		LoginActivity login = signInOnScreen(phone, "pw-123");
		Intent next = Jobs.nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), Jobs.screen(next));
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, register.findViewById(R.id.layout_personal_info).getVisibility());
		// The register screen opens straight at the profile step, with the account step hidden.
		assertEquals(View.GONE, register.findViewById(R.id.layout_input_account).getVisibility());
	}

	@Test
	public void protocolShowsTheTermsFromAssets() throws Exception {
		ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		String text = ((android.widget.TextView) protocol.findViewById(R.id.ap_protocol)).getText().toString();
		java.io.InputStream in = protocol.getAssets().open("xueren_protocol.txt");
		// The \A delimiter makes Scanner return the whole stream as one token, so the full file is
		// compared.
		assertEquals(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next(), text);
	}
}
