/*
 * Logs in with a user name and password and reports the outcome to the given Handler as a message;
 * AppHelper.startLogin runs it on a new thread. A failure sends message 3 with a status code. On
 * success the user is first stored in CurrentSession, then message 24 or 2 is sent with the user,
 * and message 2 also records analytics events. A thrown error is only logged, so no message is
 * sent.
 */
package com.obvolin.xuerenmusic.util;

import android.os.Handler;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;

final class AccountLoginTask implements Runnable {

	final String userName;
	final String password;
	final Handler handler;

	AccountLoginTask(String userName, String password, Handler handler) {
		this.userName = userName;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			UserInfo2 userinfo = RemoteApi.login(userName, password);
			if (BaseResponse.isFailed(userinfo)) {
				// login failed, 10000 when there is no response
				handler.obtainMessage(
						3,
						Integer.valueOf(userinfo != null ? userinfo.status
								: 10000)).sendToTarget();
			} else {
				// This is stored before any message is sent, so a handler that reads
				// CurrentSession already sees the new user.
				CurrentSession.getInstance().setCurrentUser(userinfo);
				if (AppHelper.isEmpty(userinfo.getNickname())) {
					// user still has to choose a nickname
					handler.obtainMessage(
							24, userinfo)
							.sendToTarget();
				} else {
					handler.obtainMessage(2,
							userinfo).sendToTarget();
					Analytics.trackPageEvent(SnowManApp.getInstance(), "login_snowman");
					Analytics.trackJsonEvent(userName, userinfo.getNickname());
				}
			}
		} catch (Throwable t) {
			LogHelper.logError("SnowMan", t, "doLoginTask");
		}
	}
}
