package com.obvolin.xuerenmusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.obvolin.xuerenmusic.service.MediaPlaybackService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application of every test (Robolectric picks it by name in place of the manifest's SnowManApp): SnowManApp on a
 * phone whose external storage is mounted, whose media player opens any file, and that binds the music service, with
 * its remote hosts pointed at the stand-in server.
 */
public class TestSnowManApp extends SnowManApp {
	/** The phone's sd card: one folder for the whole test run, as the app's singletons keep its paths. */
	private static Path sdcard;

	@Override
	public void onCreate() {
		StandIn.server(); // before the app's code reads the xueren.server setting
		// each test is a fresh process: the storage paths start from their first values again
		ReflectionHelpers.setStaticField(SnowManApp.class, "snowmanDir", "/snowman");
		lrcDir = "/lrc";
		try {
			if (sdcard == null) {
				sdcard = Files.createTempDirectory("sdcard");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		super.onCreate();
		// Robolectric runs no service host: the playback service that every screen binds is created here
		MediaPlaybackService playback = Robolectric.buildService(MediaPlaybackService.class).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MediaPlaybackService.class),
				playback.onBind(new Intent(this, MediaPlaybackService.class)));
	}
}
