/*
 * Walks RegisterActivity through its steps as a user would, then checks what the StandIn server
 * keeps. The helpers type into views and poll their visibility. phoneCodeAndPassword runs the
 * shared phone, SMS code and password steps: it reads the real code from the server and types a
 * wrong one first. Registration then fills in the profile, feeds in a picked and a cropped image
 * as activity results, and compares the stored account; the reset test reuses the same steps in
 * forgotten-password mode.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.HttpHelper;
import com.obvolin.xuerenmusic.util.RemoteApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.GregorianCalendar;

/** Registration with an SMS code and a profile, and a password reset, on RegisterActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {
	/**
	 * Set by each test before any helper runs, since type and shows read their views from it.
	 */
	private RegisterActivity reg;

	private void type(int id, String text) {
		((TextView) reg.findViewById(id)).setText(text);
	}

	/**
	 * GONE and INVISIBLE both count as not shown.
	 */
	private boolean shows(int id) {
		return reg.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Phone number, SMS code (a wrong one first) and password, as the user goes through them. */
	private void phoneCodeAndPassword(String phone, String pwd) throws Exception {
		type(R.id.reg_input_passport, phone);
		reg.findViewById(R.id.bt_reg_next).performClick();
		// The server holds a code only after the app has asked for it, so both conditions are
		// awaited.
		StandIn.waitFor("code step", () -> shows(R.id.layout_input_code) && StandIn.server().smsCode(phone) != null);
		String code = StandIn.server().smsCode(phone);
		// The wrong code is picked to differ from the real one: if the server sent 0000 the test
		// types 1111, otherwise 0000.
		type(R.id.et_tmp_input_code, code.equals("0000") ? "1111" : "0000");
		StandIn.waitFor("wrong code refused", () -> shows(R.id.tv_remind_verifcode_error));
		assertTrue(!shows(R.id.layout_inputpwd));
		type(R.id.et_tmp_input_code, code);
		StandIn.waitFor("password step", () -> shows(R.id.layout_inputpwd));
		// Checked before typing: with an empty password the button stays disabled.
		assertTrue("no empty password", !reg.findViewById(R.id.bt_input_pwd).isEnabled());
		type(R.id.reg_input_password, pwd);
		reg.findViewById(R.id.bt_input_pwd).performClick();
	}

	/** Writes a small PNG as the picked or cropped image. */
	private static void writePng(File file, int color) throws Exception {
		// The crop output's folder may not exist yet, so its parents are made first.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality argument, so the bytes written are what the
			// upload check compares.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void registrationCreatesTheAccountWithItsProfile() throws Exception {
		reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(R.id.reg_input_passport, "1380013");
		reg.findViewById(R.id.bt_reg_next).performClick();
		// Checked without waiting, because the format check is local; the taken number below needs
		// the server.
		assertTrue("invalid number refused", shows(R.id.tv_invalid_phone));
		String taken = Jobs.newPhone();
		StandIn.server().createAccount(taken, "pw", "Tom", 1);
		type(R.id.reg_input_passport, taken);
		reg.findViewById(R.id.bt_reg_next).performClick();
		StandIn.waitFor("taken number refused", () -> shows(R.id.tv_invalid_phone));
		// The refusal reuses the invalid-phone view with the user_exist text, and the account step
		// stays open.
		assertEquals(reg.getString(R.string.user_exist), ((TextView) reg.findViewById(R.id.tv_invalid_phone)).getText().toString());
		assertTrue(shows(R.id.layout_input_account));

		String phone = Jobs.newPhone();
		phoneCodeAndPassword(phone, "pw-new");
		StandIn.waitFor("profile step", () -> shows(R.id.layout_personal_info));

		type(R.id.et_nickname, "Nova");
		reg.findViewById(R.id.rb_man).performClick();
		reg.findViewById(R.id.et_birthday).performClick();
		// The date picker is a fragment, and running pending transactions lets it be found by its
		// tag at once.
		reg.getFragmentManager().executePendingTransactions();
		DatePickerDialog date = (DatePickerDialog) ((DialogFragment) reg.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
		// DatePicker and GregorianCalendar both count months from zero, so the same arguments give
		// the day checked below.
		date.updateDate(1999, 2, 14);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		reg.findViewById(R.id.reg_user_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
		IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
		File picked = new File(reg.getCacheDir(), "picked.png");
		writePng(picked, Color.BLUE);
		shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The activity answers the gallery result by starting a crop whose EXTRA_OUTPUT names the
		// file it expects back.
		IntentForResult crop = shadowOf(reg).getNextStartedActivityForResult();
		Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The cropped image is red and the picked one blue, so the byte comparison below tells
		// which one was uploaded.
		writePng(new File(cropped.getPath()), Color.RED);
		shadowOf(reg).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
		// Drops the pick and crop intents so that nextStarted then finds the main screen.
		shadowOf(reg).clearNextStartedActivities();

		reg.findViewById(R.id.bt_reg_start_xueren).performClick();
		assertEquals(NewMainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(reg)));

		UserInfo2 onServer = RemoteApi.login(phone, "pw-new");
		assertEquals("Nova", onServer.getNickname());
		assertEquals(1, onServer.getSex());
		// The server keeps the birthday in seconds, so the calendar's milliseconds are divided by
		// 1000.
		assertEquals(new GregorianCalendar(1999, 2, 14).getTimeInMillis() / 1000, onServer.getBirthday());
		File served = new File(reg.getCacheDir(), "served.png");
		assertTrue(HttpHelper.downloadFile(onServer.getAvatarUrl(), served.getPath()));
		assertArrayEquals("the cropped avatar is uploaded", Files.readAllBytes(new File(cropped.getPath()).toPath()),
				Files.readAllBytes(served.toPath()));
	}

	@Test
	public void forgottenPasswordIsResetAndSignsIn() throws Exception {
		String phone = Jobs.newPhone();
		StandIn.server().createAccount(phone, "old-pw", "Fay", 0);
		// The isforgetpwd extra puts the activity in reset mode, where the password step ends the
		// flow with no profile step.
		reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("isforgetpwd", true)).setup().get();
		phoneCodeAndPassword(phone, "new-pw");
		assertEquals(NewMainActivity.class.getName(), Jobs.screen(Jobs.nextStarted(reg)));
		assertEquals("Fay", RemoteApi.login(phone, "new-pw").getNickname());
	}
}
