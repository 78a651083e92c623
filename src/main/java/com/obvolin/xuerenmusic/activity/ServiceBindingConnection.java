/*
 * Service connection for BaseActivity2 that wraps the bound binder as the remote service
 * interface, then calls onServiceBound and onVisibilityChanged(true) in that order. On disconnect
 * it only clears remoteService.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.e.playback.RemoteServiceStub;

class ServiceBindingConnection implements ServiceConnection {
	
	final BaseActivity2 activity;
	
	ServiceBindingConnection(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.remoteService = RemoteServiceStub.asInterface(service);
		activity.onServiceBound();
		activity.onVisibilityChanged(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.remoteService = null;
	}

}
