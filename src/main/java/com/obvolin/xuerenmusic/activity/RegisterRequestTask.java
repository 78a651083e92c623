/*
 * Runnable that registers the activity's passport and password through RemoteApi and posts the
 * outcome to the activity's statusHelper handler: message 1 with the error status on failure, or
 * message 0 with the user on success.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.model.BaseResponse;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.RemoteApi;

class RegisterRequestTask implements Runnable {

	final RegisterActivity_old activity;

	RegisterRequestTask(RegisterActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserInfo2 user = RemoteApi.registerUser(
				activity.passport,
				activity.password);
		if (BaseResponse.isFailed(user)) {
			activity.statusHelper.obtainMessage(1,
					(user != null ? user.status : 10000)).sendToTarget();
		} else {
			activity.statusHelper
					.obtainMessage(0, user)
					.sendToTarget();
		}
	}
}
