/*
 * Stores the bound service's interface in MusicUtils.musicService and runs syncPlaylist before
 * passing the connection on, so the delegate can already use it. On disconnect the delegate is
 * told first, then the field is cleared.
 */
package com.obvolin.xuerenmusic.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.e.playback.RemoteServiceStub;

class ServiceConnectionWrapper implements ServiceConnection {
    ServiceConnection delegate;

    ServiceConnectionWrapper(ServiceConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MusicUtils.musicService = RemoteServiceStub.asInterface(service);
        MusicUtils.syncPlaylist();
        if (delegate != null) {
            delegate.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (delegate != null) {
            delegate.onServiceDisconnected(name);
        }
        MusicUtils.musicService = null;
    }
}
