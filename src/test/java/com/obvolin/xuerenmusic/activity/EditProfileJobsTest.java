/*
 * Drives the profile editor against the server: a refused nickname must leave the server record
 * unchanged, then every field is filled, saved and read back through get(). Picking and cropping
 * the avatar leave the app, so the test takes each started intent from Robolectric's queue, writes
 * a real PNG where that screen would, and returns the result by hand. FileImageDecoder, registered
 * in @Config, lets those files be decoded by descriptor.
 */
package com.obvolin.xuerenmusic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.GregorianCalendar;

/** My profile page, and editing it: an invalid nickname refused, the rest and a new avatar saved and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditProfileJobsTest.FileImageDecoder.class)
public class EditProfileJobsTest extends SignedInBase {

	/** Robolectric's legacy image decoder lacks API 35's file-descriptor form, which ImageView.setImageURI takes. */
	@Implements(ImageDecoder.class)
	public static class FileImageDecoder extends ShadowImageDecoder {
		/**
		 * Wraps the descriptor in a stream and hands it, with a 4096-byte scratch buffer, to the
		 * stream form of nCreate that the legacy shadow already has.
		 */
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
			return nCreate(new FileInputStream(fd), new byte[4096], animated, src);
		}
	}

	@Test
	public void editProfileSavesToServerAndShows() throws Exception {
		ActivityController<MyselfActivity> page = Robolectric.buildActivity(MyselfActivity.class).setup();
		final MyselfActivity myself = page.get();
		myself.findViewById(R.id.ami_edit).performClick();
		final EditPersonActivity edit = follow(myself, EditPersonActivity.class);
		EditText nickname = (EditText) edit.findViewById(R.id.et_nickname);
		assertEquals("", ((EditText) edit.findViewById(R.id.et_personal_word)).getText().toString()); // no word yet: a hint only
		nickname.setText("#@!");
		edit.findViewById(R.id.tv_save).performClick();
		// Saving "#@!" must open the refusal dialog; the check only asks that the latest dialog
		// holds a tv_cancel view.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)); // the nickname dialog
		assertEquals("Snow", get().getString("nickname"));

		nickname.setText("Snowy");
		((EditText) edit.findViewById(R.id.et_location)).setText("Harbin");
		((EditText) edit.findViewById(R.id.et_personal_word)).setText("La la");
		edit.findViewById(R.id.bt_woman).performClick();
		edit.findViewById(R.id.chooseBirthday).performClick();
		StandIn.waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, as GregorianCalendar's do, so the same triple is
		// reused unchanged at the birthday assertion below.
		picker.updateDate(1995, 4, 6);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();

		edit.findViewById(R.id.avatar).performClick();
		edit.styledDialog.findViewById(R.id.tv_gallery).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File photo = new File(edit.getCacheDir(), "picked.jpg");
		write(photo, "picked");
		// Hands the picked file back as the gallery's result; the editor then starts a crop
		// request for that file, checked next.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals(Uri.fromFile(photo), crop.getData());
		// The crop intent names its output file in EXTRA_OUTPUT; the test writes the cropped image
		// there.
		write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), "cropped");
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());

		edit.findViewById(R.id.tv_save).performClick();
		// The editor finishes only once the save is done, so finishing marks the point where the
		// server holds the new record.
		StandIn.waitFor("the saved profile", edit::isFinishing);
		JSONObject saved = get();
		assertEquals("Snowy", saved.getString("nickname"));
		assertEquals(0, saved.getInt("sex"));
		// The server keeps the birthday in whole seconds, so the calendar's milliseconds are
		// divided by 1000.
		assertEquals(new GregorianCalendar(1995, 4, 6).getTimeInMillis() / 1000, saved.getLong("birthday"));
		assertEquals("Harbin", saved.getString("location"));
		assertEquals("La la", saved.getString("personalWord"));
		// Only the prefix is checked, because the uploaded avatar is served from the test server
		// under a name the test does not know.
		assertTrue(saved.getString("avatarUrl").startsWith(StandIn.server().url() + "/"));
		// Pausing and resuming makes the page load the profile again; idling the main looper runs
		// what that posted before the text is read.
		page.pause().resume();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		String shown = texts(myself.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Snowy|") && shown.contains("Harbin|") && shown.contains("La la|"));
	}

	private JSONObject get() throws Exception {
		return restAs(passport, "GET", "/users/uid/" + me.getSnowUid(), null);
	}

	/** Writes a small PNG, as the gallery and the crop screen would. */
	private static void write(File file, String text) throws Exception {
		// The crop output path may sit in a folder that does not yet exist, so parents are created
		// before writing.
		file.getParentFile().mkdirs();
		// A real 4×4 PNG is written rather than arbitrary bytes, since the editor decodes the file
		// as an image.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", file);
	}
}
