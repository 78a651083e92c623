package com.obvolin.xuerenmusic.util;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;

/**
 * Thin wrapper over the chat client: setup, login, logout and the connection and message listeners.
 */
public class ChatSetup {

	public static void init(Context context) {
		EMClient.getInstance().init(context);
	}

	/**
	 * True when the chat client already has a logged-in session, so no new login is needed.
	 */
	public static boolean init() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	public static void login(String username, String password, EMCallBack callback) {
		EMClient.getInstance().login(username, password, callback);
	}

	public static void addConnectionListener(EMConnectionListener listener) {
		EMClient.getInstance().addConnectionListener(listener);
	}

	public static void addMessageListener(EMMessageListener listener) {
		EMClient.getInstance().chatManager().addMessageListener(listener);
	}

	public static void removeMessageListener(EMMessageListener listener) {
		EMClient.getInstance().chatManager().removeMessageListener(listener);
	}

	public static void logout() {
		EMClient.getInstance().logout(true);
	}
}
