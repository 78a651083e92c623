package com.obvolin.xuerenmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's manifest, resources and class path load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildSetupTest {

	@Test
	public void manifestAndResourcesLoad() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.obvolin.xuerenmusic", app.getPackageName());
		assertEquals("XuerenMusic", app.getString(R.string.app_name));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		assertEquals("com.obvolin.xuerenmusic.activity.SplashActivity", launch.getComponent().getClassName());
	}
}
