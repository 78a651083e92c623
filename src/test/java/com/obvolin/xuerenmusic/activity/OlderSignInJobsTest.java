/*
 * Drives the older sign-in and registration screens without a signed-in base; accounts are made
 * with fresh phone numbers. With forget mode on, the login button fetches and shows the stored
 * password; back in normal mode it signs in to MainActivity. Registration leads to the detail
 * screen, whose next button needs a nickname. The saved nickname and sex are then read back
 * through a plain /login call.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.chat.CurrentSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older sign-in with its password fetch, the older registration with nickname and sex. */
@RunWith(RobolectricTestRunner.class)
public class OlderSignInJobsTest {

	/**
	 * Types by replacing the whole field text, so passing "" empties it.
	 */
	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void oldLoginShowsAForgottenPasswordThenSignsIn() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "pw-old", "Ann", 0);
		LoginActivity_old login = Robolectric.buildActivity(LoginActivity_old.class).setup().get();
		login.findViewById(R.id.login_forget).performClick();
		type(login, R.id.login_input_passport, phone);
		// In forget mode the same login button fetches the password instead of signing in.
		login.findViewById(R.id.login_login).performClick();
		TextView shown = (TextView) login.findViewById(R.id.login_your_pwd);
		StandIn.waitFor("the password shown", () -> shown.isShown() && "pw-old".equals(shown.getText().toString()));

		login.findViewById(R.id.login_back_login).performClick();
		type(login, R.id.login_input_password, "pw-old");
		login.findViewById(R.id.login_login).performClick();
		assertEquals(MainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(login)));
		assertEquals("Ann", CurrentSession.getInstance().getCurrentUser().getNickname());
	}

	@Test
	public void oldRegistrationSavesNicknameAndSex() throws Exception {
		String phone = Jobs.newPhone();
		RegisterActivity_old reg = Robolectric.buildActivity(RegisterActivity_old.class).setup().get();
		type(reg, R.id.reg_input_passport, phone);
		type(reg, R.id.reg_input_password, "pw-new");
		reg.findViewById(R.id.reg_reg).performClick();
		Intent next = Jobs.nextStarted(reg);
		assertEquals(RegUserDetailInfoActivity.class.getName(), Jobs.screen(next));

		RegUserDetailInfoActivity info = Robolectric.buildActivity(RegUserDetailInfoActivity.class, next).setup().get();
		type(info, R.id.udi_input_nickname, "Mia");
		info.findViewById(R.id.udi_woman).performClick();
		type(info, R.id.udi_input_nickname, "");
		// Emptying the nickname after choosing sex must disable the next step.
		assertFalse("no nickname, no next step", info.findViewById(R.id.udi_go).isEnabled());
		type(info, R.id.udi_input_nickname, "Mia");
		info.findViewById(R.id.udi_go).performClick();
		assertEquals(NewMainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(info)));
		// Signs in again over HTTP with the new password to read the stored user info.
		JSONObject saved = SignedInBase.http("POST", "/login", new JSONObject().put("passport", phone).put("pwd", "pw-new"))
				.getJSONObject("userinfo");
		assertEquals("Mia", saved.getString("nickname"));
		// Choosing woman is stored as sex 0.
		assertEquals(0, saved.getInt("sex"));
		assertTrue(info.isFinishing());
	}
}
