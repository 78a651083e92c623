/*
 * Static helpers used across the app; most get their context from SnowManApp.getInstance(). They
 * cover server-adjusted time, sound playback and notifications built from raw resources, resource
 * and reflective id lookup, broadcasts, and Weixin sharing and authorization through the app's
 * wxApi. Logins run AccountLoginTask or WeixinLoginTask on new threads, and those tasks report
 * back through a Handler. Logout tears down ChatHandler, MusicLibrary and CurrentSession, and it
 * also clears the saved preferences unless the caller is only logging off.
 */
package com.obvolin.xuerenmusic.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.ViewIds;
import com.obvolin.xuerenmusic.activity.BaseActivity2;
import com.obvolin.xuerenmusic.activity.NewMainActivity;
import com.obvolin.xuerenmusic.activity.NewUserActivity;
import com.obvolin.xuerenmusic.activity.ReceiveInviteActivity;
import com.obvolin.xuerenmusic.activity.TalkActivity;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.chat.MusicLibrary;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppHelper {

	private static Vibrator vibrator = null;

	/**
	 * A null list also returns -1, so callers need only the one check for "not found".
	 */
	public static int indexOfItem(List list, Object item) {
		return list == null ? -1 : list.indexOf(item);
	}

	/**
	 * Shifts the device clock by the offset SnowManApp keeps, so the result lines up with server
	 * timestamps; for example, device time 1000 with an offset of 250 gives 1250.
	 */
	public static long currentServerTime() {
		long adjust = SnowManApp.getInstance().getTimeDistance();
		return System.currentTimeMillis() + adjust;
	}

	/**
	 * Returns whole seconds, truncated toward zero: a time 2500 ms in the past gives 2, and a time
	 * in the future gives a negative count.
	 */
	public static long secondsSince(long time) {
		return (currentServerTime() - time) / 1000;
	}

	/**
	 * prepare() is synchronous, so this blocks until the source is ready and throws IOException
	 * for an unreadable uri. The completion listener is attached before start so it is already in
	 * place when playback ends.
	 */
	public static MediaPlayer playSound(Context context, Uri soundUri)
			throws IOException {
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(context, soundUri);
		mp.prepare();
		mp.setOnCompletionListener(new ReleaseOnCompletionListener());
		mp.start();
		return mp;
	}

	/**
	 * Type 0 maps to receive_invite and type 1 to accept_invite; type 3 maps to refresh_list. Any
	 * other type, including 2, gives Uri.EMPTY. showNotificationDetail passes its fromType here
	 * too.
	 */
	private static Uri getNotifySoundUri(Context context, int type) {
		Uri notifyUri = null;
		switch (type) {
		case 0:
			notifyUri = getRawUri(context, "receive_invite");
			break;
		case 1:
			notifyUri = getRawUri(context, "accept_invite");
			break;
		case 3:
			notifyUri = getRawUri(context, "refresh_list");
			break;
		default:
			notifyUri = Uri.EMPTY;
		}
		return notifyUri;
	}

	/**
	 * Any playback error is logged, not thrown, so a missing sound does not stop the caller.
	 */
	public static void playRefreshSound(Context context) {
		try {
			Uri soundUri = getNotifySoundUri(context, 3);
			playSound(context, soundUri);
		} catch (Throwable t) {
			LogHelper.logError("SnowMan", t,
					"soundRing error for refreshNativeSongs.");
		}
	}

	/**
	 * Resolves a drawable name in the app's package. getIdentifier returns 0 when there is no such
	 * resource, and any exception also leaves 0.
	 */
	public static int getDrawableId(String name) {
		Context context;
		int icon = 0;
		try {
			context = SnowManApp.getInstance();
			icon = context.getResources().getIdentifier(name, "drawable",
					context.getPackageName());
		} catch (Exception e) {
		}
		return icon;
	}

	/**
	 * The bitmap of the drawable with that resource name (an emoji's name), or null when there is none.
	 */
	public static Bitmap loadImage(String name) {
		int id = getDrawableId(name);
		return id == 0 ? null : android.graphics.BitmapFactory.decodeResource(
				SnowManApp.getInstance().getResources(), id);
	}

	public static String getDeviceId2(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = telephonyManager.getDeviceId();
		return id;
	}

	/**
	 * Passing 777 removes the notification that showNotificationDetail posts.
	 */
	public static void cancelNotification(int id) {
		NotificationManager nm = (NotificationManager) (SnowManApp.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		nm.cancel(id);
	}

	/**
	 * Same as showNotificationDetail with msgTag 0.
	 */
	public static void showNotification(int fromType, String msg) {
		showNotificationDetail(fromType, msg, 0);
	}

	/**
	 * Each notification is posted under the fixed id 777, so a new one replaces any that is still
	 * shown. fromType picks both the activity opened on tap and the sound. Only type 0 adds the
	 * intent_att_main_tag and intent_att_msg_child_tag extras.
	 */
	public static void showNotificationDetail(int fromType, String msg,
			int msgTag) {
		Context context = SnowManApp.getInstance();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notifyIntent = new Intent(context, getNotifyActivity(fromType));
		if (fromType == 0) {
			notifyIntent.putExtra("intent_att_main_tag", 2);
			Log.i("ss", "notifyUserHasNewMsg " + msgTag);
			notifyIntent.putExtra("intent_att_msg_child_tag", msgTag);
		}

		RemoteViews rv = AppHelper.buildNotificationView(msg);
		Notification n = new NotificationCompat.Builder(context).build();
		n.contentView = rv;
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.icon = R.drawable.icon_xueren;
		n.sound = getNotifySoundUri(context, fromType);
		// all defaults except the sound, which is set above
		n.defaults = ~Notification.DEFAULT_SOUND;

		// With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its extras
		// are overwritten, so a tap follows the latest call's extras.
		PendingIntent pi = PendingIntent.getActivity(context, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = pi;
		nm.notify(777, n);
	}

	public static void openActivity(Activity cxt, Class tarClass) {
		Intent chooseIt = new Intent();
		chooseIt.setClass(cxt, tarClass);
		cxt.startActivity(chooseIt);
	}

	/**
	 * The drawable is used only when the bitmap is null; otherwise the bitmap is set, even when
	 * the drawable is also null. Touching outside the dialog cancels it.
	 */
	public static void showBigPicture(Context context, Bitmap image,
			BitmapDrawable drawable) {
		final Dialog dialog = new Dialog(context,
				R.style.Dialog_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_big_pic);
		dialog.setCanceledOnTouchOutside(true);

		ImageView iv = (ImageView) dialog.findViewById(R.id.iv_big_pic);
		if (image == null && drawable != null) {
			iv.setImageDrawable(drawable);
		} else {
			iv.setImageBitmap(image);
		}

		iv.setOnClickListener(new DismissDialogClickListener(dialog));

		dialog.show();
	}

	public static void sendBroadcast(Context context, String broadcastName) {
		sendBroadcastMaybeOrdered(context, broadcastName, false);
	}

	/**
	 * Each map entry becomes a string extra and is logged. args must not be null, because
	 * entrySet() is called on it.
	 */
	public static void sendBroadcastWithExtras(Context context,
			String broadcastName, Map<String, String> args) {
		Intent intent = new Intent(broadcastName);
		Set<Map.Entry<String, String>> entrySet = args.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			Log.i("SnowMan", entry.getKey() + ", sendBoardcast "
					+ entry.getValue());
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		context.sendBroadcast(intent);
	}

	/**
	 * An ordered broadcast with no required permission is delivered to receivers one at a time by
	 * priority, and any receiver can abort it.
	 */
	public static void sendBroadcastMaybeOrdered(Context context,
			String broadcastName, boolean ordered) {
		Intent intent = new Intent(broadcastName);
		if (ordered) {
			context.sendOrderedBroadcast(intent, null);
		} else {
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Steps run in a set order: chat logout, clearing the library and the session, wiping saved
	 * credentials unless logoffOnly, chat shutdown, finishing the calling activity, an optional
	 * rescan of local songs, chat release, then opening NewUserActivity unless logoffOnly, and
	 * finally pausing music. context must be a BaseActivity2, since it is cast in order to finish
	 * it.
	 */
	public static void logout(Context context, boolean logoffOnly) {
		ChatHandler.getInstance().logout();

		new Thread(new WarmUpRunnable()).start();

		MusicLibrary.getInstance().clear();
		CurrentSession.getInstance().clear();

		if (!logoffOnly) {
			PrefsHelper.setPassport(context, null);
			PrefsHelper.setSnowPassword(context, null);
			PrefsHelper.setLoginType(context, 0);
			PrefsHelper.setPwd(context, null);
			PrefsHelper.setUsername(context, null);
			// -2 is the "not yet set" value that saveUserPrefs checks for before it stores a sex.
			PrefsHelper.setQueryUserSex(context, -2);
		}
		ChatHandler.getInstance().shutdown();

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, NewUserActivity.class);
		((BaseActivity2) context).finish();

		// Local songs are queried again after the library was cleared above, but only when the app
		// flag is set.
		if (SnowManApp.getInstance().isFlag())
			MusicLibrary.getInstance().queryNativeSongs();

		ChatHandler.getInstance().release();

		if (!logoffOnly)
			context.startActivity(intent);

		MusicUtils.pause();
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}

	public static void hideKeyboard(EditText input) {
		InputMethodManager imm = (InputMethodManager) SnowManApp.getInstance()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	/**
	 * Nothing is sent for a null song or one without a positive id, and a toast is shown when
	 * Weixin is not installed. The link's state parameter carries the current user id and the song
	 * id, joined by '|'. isTimeline chooses the timeline scene over a single chat.
	 */
	public static void shareWebPage(SongInfo currentSong, boolean isTimeline,
			Bitmap bitmap) {

		Log.i("on", "share web page...");
		if (currentSong != null && currentSong.getSongId() > 0) {
			if (!SnowManApp.getInstance().wxApi.isWXAppInstalled()) {

				Toast.makeText(SnowManApp.getInstance(), R.string.no_install_weixin,
						Toast.LENGTH_LONG).show();

			} else {
				String url = "www.songshare.example/redirect?state="
						+ CurrentSession.getInstance().getCurrentUserId() + "|"
						+ currentSong.getSongId();
				Log.i("on", "url=" + url);

				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = SnowManApp.getInstance().getString(R.string.weixin_share_title);
				msg.description = SnowManApp.getInstance().getString(
						R.string.weixin_share_desc, currentSong.getTitle(),
						currentSong.getArtist());
				// bitmap must not be null; it is encoded here and recycled after sending, so the
				// caller must not use it again.
				msg.thumbData = bitmapToPng(bitmap);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransactionId("webpage");
				req.message = msg;
				req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
						: SendMessageToWX.Req.WXSceneSession;
				SnowManApp.getInstance().wxApi.sendReq(req);

				bitmap.recycle();

				Log.i("on", "share web page finish...");
			}
		} else {
			Log.i("on", "songinfo is null...");
		}

	}

	/**
	 * Logs into ChatHandler with the hx uid and password taken from the user info; a null user is
	 * ignored.
	 */
	public static void saveUserData(UserInfo2 userinfo) {
		if (userinfo != null) {
			String hxUid = userinfo.getHxUid();
			String hxPwd = userinfo.getHxPwd();
			ChatHandler.getInstance().login(hxUid, hxPwd);
		}
	}

	/**
	 * Stores login type 1. The saved username and pwd are the hx uid and password, not the account
	 * name. Sex is saved only when it is known (not -1) and nothing has been stored yet (-2), and
	 * the value is inverted: user sex 1 stores 0, and any other known value stores 1.
	 */
	public static void saveUserPrefs(UserInfo2 userinfo, String passport,
			String snowPassword) {

		PrefsHelper.setPassport(SnowManApp.getInstance(), passport);
		PrefsHelper.setSnowPassword(SnowManApp.getInstance(), snowPassword);
		PrefsHelper.setLoginType(SnowManApp.getInstance(), 1);
		PrefsHelper.setUsername(SnowManApp.getInstance(), userinfo.getHxUid());
		PrefsHelper.setPwd(SnowManApp.getInstance(), userinfo.getHxPwd());
		if (userinfo.getSex() != -1
				&& PrefsHelper.getQueryUserSex(SnowManApp.getInstance()) == -2)
			PrefsHelper.setQueryUserSex(SnowManApp.getInstance(),
					userinfo.getSex() == 1 ? 0 : 1);
	}

	/**
	 * Each call starts its own thread; the result arrives on handler as message 25 or 26.
	 */
	public static void startWeixinLogin(String wxCode, Handler handler) {
		new Thread(new WeixinLoginTask(wxCode, handler)).start();
	}

	/**
	 * Each call starts its own thread; the result arrives on handler as message 2, 3 or 24.
	 */
	public static void startLogin(String usernameIn, String passwordIn,
			Handler handler) {
		new Thread(new AccountLoginTask(usernameIn, passwordIn, handler))
				.start();
	}

	/**
	 * Does nothing when no user is logged in. A song already held by MusicLibrary is delivered at
	 * once on the calling thread. Otherwise LoadUserTask is handed to fromCallableOnIo, and a
	 * ResultForwarder wrapping listener is handed to doOnNextOnMain.
	 */
	public static void fetchSongInfo(String cacheUid, String cacheSid,
			ResultListener listener) {
		if (CurrentSession.getInstance().getCurrentUser() != null) {
			SongInfo cache = MusicLibrary.getInstance().findSong(cacheSid,
					cacheUid);
			if (cache != null)
				listener.onResult(cache);
			else {
				Observable.create()
						.fromCallableOnIo(new LoadUserTask(cacheUid, cacheSid))
						.doOnNextOnMain(new ResultForwarder(listener))
						.subscribe();
			}
		}
	}

	/**
	 * A song counts as empty only when it is null or when both its title and its artist are empty;
	 * either one alone is enough to make it non-empty.
	 */
	public static boolean isSongInfoEmpty(SongInfo currentSong) {
		return currentSong == null
				|| (TextUtils.isEmpty(currentSong.getTitle()) && TextUtils
						.isEmpty(currentSong.getArtist()));
	}

	public static boolean isEmpty(String data) {
		return data == null || data.length() == 0;
	}

	public static boolean isListEmpty(List list) {
		return (list == null || list.size() == 0);
	}

	/**
	 * PNG is lossless, so the quality argument has no effect, and the whole encoded image is held
	 * in memory.
	 */
	public static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception ex) {
			Log.i("on", "exception...");
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses base 16 with no prefix, so "ff" gives 255. Null or invalid text prints the stack
	 * trace and returns 0.
	 */
	public static long parseHexLong(String value) {
		long result = 0;
		try {
			result = Long.parseLong(value, 16);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds an android.resource uri from the package name and the raw resource name; it does not
	 * check that the resource exists.
	 */
	public static Uri getRawUri(Context context, String rawName) {
		String uri = String.format("android.resource://%s/raw/%s",
				context.getPackageName(), rawName);
		LogHelper.logMessage("SnowMan", "getRawUri uri=" + uri);
		return Uri.parse(uri);
	}

	/**
	 * Type 0 opens ReceiveInviteActivity and type 1 opens TalkActivity; any other type opens
	 * NewMainActivity.
	 */
	private static Class getNotifyActivity(int fromType) {
		Class cls;
		switch (fromType) {
		case 0:
			cls = ReceiveInviteActivity.class;
			break;
		case 1:
			cls = TalkActivity.class;
			break;
		default:
			cls = NewMainActivity.class;
			break;
		}
		return cls;
	}

	/**
	 * Cancels the notification posted with id 1.
	 */
	public static void cancelDefaultNotification() {
		try {
			NotificationManager mNM = (NotificationManager) SnowManApp.getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNM.cancel(1);
		} catch (Exception e) {
			LogHelper.logMessage("e", e.toString());
		}
	}

	public static void resetApp(Context context) {
		SnowManApp.getInstance().releaseResources();
		SnowManApp.getInstance().exit();
	}

	/**
	 * Same lookup as getDrawableId, but for string resources; it also returns 0 when nothing is
	 * found.
	 */
	public static int getStringId(String name) {
		Context context;
		int icon = 0;
		try {
			context = SnowManApp.getInstance();
			icon = context.getResources().getIdentifier(name, "string",
					context.getPackageName());
		} catch (Exception e) {
		}
		return icon;
	}

	/**
	 * Keeps ASCII letters and digits, CJK ideographs from 4E00 to 9FA5, and '(' and ')', which are
	 * literal inside the character class. For example, "Hi, 雪!(1)" becomes "Hi雪(1)". in must not
	 * be null.
	 */
	public static String stripSymbols(String in) {
		return in.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
	}

	/**
	 * Reads a public static field of ViewIds by reflection and parses its string form as an int.
	 * An unknown name, a null value or a non-numeric value is logged and gives 0.
	 */
	public static int getIntField(String name) {
		int result = 0;
		try {
			Class cls = ViewIds.class;
			Field field = cls.getField(name);
			Object obj = field.get(null);
			String valueS = obj.toString();
			result = Integer.parseInt(valueS);
		} catch (Exception e) {
			Log.i("AndroidRuntime", e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Appends the current millis to the type, so "webpage" at millis 12345 gives "webpage12345"; a
	 * null type gives only the millis. Two calls in the same millisecond produce the same id.
	 */
	public static String buildTransactionId(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * When Weixin is not installed, only the br_weixin_no_install broadcast is sent. Otherwise an
	 * authorization request is sent with the user-info scope.
	 */
	public static void sendWeixinAuth() {
		if (!SnowManApp.getInstance().wxApi.isWXAppInstalled()) {
			sendBroadcast(SnowManApp.getInstance(), "br_weixin_no_install");
		} else {
			Log.i("ww", "sendAuth start...");

			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "login_state";

			SnowManApp.getInstance().wxApi.sendReq(req);
			Log.i("ww", "sendAuth ok...");
		}
	}

	/**
	 * Only the cancel view gets a click listener, which is given the dialog; touching outside the
	 * dialog also cancels it.
	 */
	public static void showNicknameDialog(Context context) {

		Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_nickname);
		dialog.setCanceledOnTouchOutside(true);

		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new DismissDialogListener(dialog));

		dialog.show();
	}

	public static void playReceiveInviteSound(Context context) {
		Log.i("ss", "sound is ok...");
		try {
			Uri soundUri = getNotifySoundUri(context, 0);
			playSound(context, soundUri);
		} catch (Throwable t) {
			Log.d("ee", "t=" + t);
		}
	}

	/**
	 * The returned view becomes the notification's contentView, with the message shown in
	 * nhm_text2.
	 */
	private static RemoteViews buildNotificationView(String msg) {
		RemoteViews rv = new RemoteViews(
				SnowManApp.getInstance().getPackageName(),
				R.layout.notification_hx_msg);
		rv.setTextViewText(R.id.nhm_text2, msg);
		return rv;
	}

	/**
	 * Returns null when the package lookup fails.
	 */
	public static String getVersionName(Context cxt) {
		LogHelper.logMessage("version", cxt.getPackageName());
		PackageManager manager = cxt.getPackageManager();
		String versionName = null;
		try {
			PackageInfo info = manager.getPackageInfo(cxt.getPackageName(),
					0);
			versionName = info.versionName;
			LogHelper.logMessage("version", info.versionCode + " "
					+ info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
