/*
 * Main-thread handler that turns registration outcome codes into updates on RegisterActivity_old.
 * Code 1 re-enables the inputs and shows the error status. Code 0 starts login and stores the
 * returned credentials. Codes 2 and 24 save the passport, password and chat credentials to
 * preferences, then open RegUserDetailInfoActivity. The activity is held weakly, so a message that
 * arrives after it is gone or finishing is dropped.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {

	WeakReference activityRef;

	public RegisterHandler(RegisterActivity_old activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		RegisterActivity_old activity = (RegisterActivity_old) activityRef.get();
		if (activity == null || activity.isFinishing())
			return;

		switch (msg.what) {
		case 1:
			activity.setInputsEnabled(true);
			// msg.obj must be an Integer here; RegisterRequestTask sends the response status, or
			// 10000 when no response object came back.
			int status = (Integer) msg.obj;
			activity.showUserExistError(status);
			break;
		case 0:
			AppHelper.startLogin(activity.passport,
					activity.password, activity.statusHelper);
			activity.storeCredentials((UserInfo2) msg.obj);
			break;
		case 24: // signed in, nickname still to choose: the next screen asks for it
		case 2:

			PrefsHelper.setPassport(activity, activity.passport);
			PrefsHelper.setSnowPassword(activity, activity.password);

			// hxid
			PrefsHelper.setLoginType(activity, 1);
			PrefsHelper.setUsername(activity,CurrentSession.getInstance().getCurrentUser().getHxUid() );
			PrefsHelper.setPwd(activity, CurrentSession.getInstance().getCurrentUser().getHxPwd());
			
			activity.startActivityWithAnim(
					RegUserDetailInfoActivity.class);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
