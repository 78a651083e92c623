/*
 * Logs in through Weixin authorization and reports the outcome to the given Handler as a message;
 * AppHelper.startWeixinLogin runs it on a new thread with the code it was given. The code and the
 * Weixin third-party type are sent to RemoteApi.weixinAuth. A failed response sends message 26
 * with no payload. On success the user is stored in CurrentSession before message 25 carries it,
 * and a login page event is recorded. A thrown error is only logged.
 */
package com.obvolin.xuerenmusic.util;

import android.os.Handler;
import android.util.Log;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;

import java.util.HashMap;
import java.util.Map;

final class WeixinLoginTask implements Runnable {

	final String thirdPartyId;
	final Handler handler;

	WeixinLoginTask(String thirdPartyId, Handler handler) {
		this.thirdPartyId = thirdPartyId;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Map args = new HashMap();
			args.put("thirdPartyId", thirdPartyId);
			args.put("thirdPartyType",
					SnowManApp.getInstance().getString(R.string.third_party_type_weixin));

			UserInfo2 userinfo = RemoteApi.weixinAuth(args);
			Log.i("ll", "userinfo=" + userinfo);
			if (BaseResponse.isFailed(userinfo)) {
				Log.i("ll", "is fail...");
				handler.obtainMessage(26).sendToTarget();
			} else {
				CurrentSession.getInstance().setCurrentUser(userinfo);
				handler.obtainMessage(25, userinfo)
						.sendToTarget();
				Analytics.trackPageEvent(SnowManApp.getInstance(), "login_snowman");
				Log.i("ll", "is succ...");
			}
		} catch (Throwable t) {
			Log.i("SnowMan", "t=" + t);
		}
	}
}
