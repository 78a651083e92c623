/*
 * Checks how EmojiManager's singleton builds bomb emoji and emoji albums, first from the app's
 * built-in resource arrays and then from packages that a test server offers to a signed-in user.
 * The server is started once for the class and shared by every test. signIn creates a fresh
 * account on it and stores the user in CurrentSession before anything can be synced. Loading and
 * downloading run in the background, so each test polls with StandIn.waitFor instead of asserting
 * at once. After reloadAll, a test waits for a new object to replace the one it already holds.
 */
package com.obvolin.xuerenmusic.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.StandIn;
import com.obvolin.xuerenmusic.model.BombEmoji;
import com.obvolin.xuerenmusic.model.EmojiAlbum;
import com.obvolin.xuerenmusic.model.StringTriple;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Emoji albums and bomb emoji as EmojiManager builds them from the built-in arrays and the server's packages. */
@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {
	/**
	 * Shared by all tests; its url() is the base that the expected download URLs must start with.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void startServer() {
		server = StandIn.server();
	}

	private static EmojiManager m() {
		return EmojiManager.getInstance();
	}

	/** Signs a new user in as the login job does, which lets the emoji sync go on. */
	private static UserInfo2 signIn() {
		// The nanoTime suffix gives each call its own passport, so repeated sign-ins across tests
		// never reuse an existing account.
		String passport = "137" + System.nanoTime();
		server.createAccount(passport, "secret1", "Emoji", 1);
		UserInfo2 user = RemoteApi.login(passport, "secret1");
		CurrentSession.getInstance().setCurrentUser(user);
		return user;
	}

	private static EmojiAlbum entry(String albumId) {
		// indexOfAlbum gives a negative index for an album that is not listed, which becomes null
		// here so waits can poll for it; the cast is needed because getAlbums returns untyped
		// elements.
		int index = m().indexOfAlbum(albumId);
		return index < 0 ? null : (EmojiAlbum) m().getAlbums().get(index);
	}

	@Test
	public void builtInArraysGiveTheBombAndTheInnerAlbum() throws Exception {
		StandIn.waitFor("built-in emoji", new Callable<Boolean>() {
			public Boolean call() {
				// "> 0" also requires that album "2" is not the first entry of the list, so some
				// other entry precedes it.
				return m().findBomb("1") != null && m().indexOfAlbum("2") > 0;
			}
		});
		BombEmoji bomb = m().findBomb("1");
		assertTrue(bomb.builtin);
		assertEquals("bomb_1.gif", bomb.fileName);
		// A built-in bomb's downloadUrl is an android.resource URI naming one of the app's own
		// drawables, not a server address.
		assertEquals("android.resource://com.obvolin.xuerenmusic/drawable/gif_talk_love", bomb.downloadUrl);
		assertEquals(R.drawable.bomb_icon_1, bomb.iconRes);
		assertEquals(R.drawable.bomb_preview_1, bomb.previewRes);

		EmojiAlbum album = entry("2");
		assertTrue(album.builtin);
		assertEquals("Classic", album.name);
		assertEquals(R.drawable.inner_album_icon_1, album.iconRes);
		assertEquals(R.drawable.inner_album_preview_1, album.previewRes);
	}

	@Test
	public void serverBombsAreInstalledAndReadBackFromTheirInfoFile() throws Exception {
		UserInfo2 user = signIn();
		Map<String, String> names = new TreeMap<String, String>();
		// The packages are read straight from the server, apart from EmojiManager; the TreeMap
		// sorts them by id, so the map's toString below has a fixed order.
		for (Object o : RemoteApi.getMagicPackages(user.getSnowUid(), Long.MAX_VALUE, 20, -1).items) {
			names.put(((BombEmoji) o).bombId, ((BombEmoji) o).name);
		}
		assertEquals("{11=Fireworks, 12=Hearts}", names.toString());

		// Installation runs in the background after sign-in, and downloaded becomes true only once
		// the bomb is in place.
		StandIn.waitFor("bomb 11 installed", new Callable<Boolean>() {
			public Boolean call() {
				BombEmoji b = m().findBomb("11");
				return b != null && b.downloaded;
			}
		});
		// Kept as a reference so that, after the reload, a different object for the same id shows
		// the list was rebuilt.
		final BombEmoji installed = m().findBomb("11");
		assertEquals("fireworks.gif", installed.fileName);
		assertEquals(server.url() + "/media/emoji/11/fireworks.gif", installed.downloadUrl);
		// an earlier test's sync task may still be writing the same file
		StandIn.waitFor("bomb file written", new Callable<Boolean>() {
			public Boolean call() {
				return new File(installed.localPath).length() > 0;
			}
		});
		assertTrue(new File(installed.previewPath).length() > 0);
		assertNull("a normal package is no bomb", m().findBomb("13"));

		// reloadAll rebuilds the lists, so the wait below compares by identity with installed to
		// tell the old entry from the new one.
		m().reloadAll();
		StandIn.waitFor("bombs reloaded", new Callable<Boolean>() {
			public Boolean call() {
				BombEmoji b = m().findBomb("11");
				return b != null && b != installed;
			}
		});
		BombEmoji reloaded = m().findBomb("11");
		assertFalse(reloaded.builtin);
		assertTrue(reloaded.downloaded);
		// Equal URLs and local path on the rebuilt entry show that these values are read back from
		// disk.
		assertEquals(installed.downloadUrl, reloaded.downloadUrl);
		assertEquals(installed.previewUrl, reloaded.previewUrl);
		assertEquals(installed.localPath, reloaded.localPath);
	}

	@Test
	public void serverAlbumIsParsedDownloadedAndReloaded() throws Exception {
		UserInfo2 user = signIn();
		// Album 13 is fetched and parsed directly; its items are StringTriples whose first is the
		// file name and second the download URL, and whose third is used below as the local file.
		EmojiAlbum album = RemoteApi.getEmojiAlbum("13", user.getSnowUid());
		assertEquals(200, album.getStatus());
		assertEquals("13", album.albumId);
		assertEquals("Faces", album.name);
		assertEquals(3, album.items.size());
		StringTriple first = (StringTriple) album.items.get(0);
		assertEquals("smile.gif", first.first);
		assertEquals(server.url() + "/media/emoji/13/smile.gif", first.second);
		assertTrue("a bomb package is no album", RemoteApi.getEmojiAlbum("11", user.getSnowUid()).items.isEmpty());

		// startAlbumLoad downloads in the background, and the downloaded.ini file in the album's
		// folder is the marker polled for.
		m().startAlbumLoad("13");
		StandIn.waitFor("album 13 downloaded", new Callable<Boolean>() {
			public Boolean call() {
				return new File(m().albumPath("13", "downloaded.ini")).exists();
			}
		});
		m().reloadAll();
		StandIn.waitFor("album 13 reloaded from disk", new Callable<Boolean>() {
			public Boolean call() {
				return entry("13") != null;
			}
		});
		EmojiAlbum reloaded = entry("13");
		assertEquals(2, reloaded.state);
		assertEquals("Faces", reloaded.name);
		assertEquals(3, reloaded.items.size());
		// The third item's local file must hold bytes, which shows the images themselves were
		// written and not only the marker.
		assertTrue(new File(((StringTriple) reloaded.items.get(2)).third).length() > 0);
	}
}
