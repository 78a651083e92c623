/*
 * Handles login result messages for LoginActivity_old. It holds the activity only through a weak
 * reference, so a pending message does not keep a closed screen alive. For what 2 with a current
 * user, it saves the account, password and login type, logs in to ChatHandler with the user's Hx
 * credentials, stores those, then opens MainActivity and finishes the login screen. For what 3 it
 * re-enables the inputs and shows an error toast.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.PrefsHelper;

import java.lang.ref.WeakReference;

class LoginHandler2 extends Handler{

    WeakReference activityRef;

    @SuppressWarnings("unchecked")
	public LoginHandler2(LoginActivity_old activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        final LoginActivity_old activity = (LoginActivity_old) activityRef.get();
        // Messages that arrive after the activity was collected or while it is finishing are
        // dropped.
        if (activity == null
                || activity.isFinishing()) {
            return;
        }
        
        switch (msg.what) {
        	case 2:
        		
        		UserInfo2 user = CurrentSession.getInstance().getCurrentUser();
        		// With no current user, this message changes nothing and the login screen stays.
        		if (user != null) {
        			PrefsHelper.setPassport(activity, activity.account);
        			PrefsHelper.setSnowPassword(activity, activity.password);
        			PrefsHelper.setLoginType(activity, 1);
        			
        			ChatHandler.getInstance().login(user.getHxUid(), user.getHxPwd());
        			PrefsHelper.setUsername(activity, user.getHxUid());
        			PrefsHelper.setPwd(activity, user.getHxPwd());
        			
        			activity.startActivityWithAnim(MainActivity.class);
        			activity.finish();
        		}
        		
        		break;
        		
            case 3:
            	
            	activity.setInputsEnabled(true);
            	// msg.obj must be an Integer here, or the cast throws.
            	activity.showErrorToast((Integer) msg.obj);
            	
                break;
                
            default:
                break;
        }

    }
}
