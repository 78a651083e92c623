/*
 * Binding callback for TalkService that publishes the bound service into TalkServiceConnector and
 * clears it when the service disconnects.
 */
package com.obvolin.xuerenmusic.chat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obvolin.xuerenmusic.service.TalkBinder;

class TalkServiceConnection implements ServiceConnection {
    final TalkServiceConnector connector;

    TalkServiceConnection(TalkServiceConnector connector) {
        super();
        this.connector = connector;
    }

    @Override 
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type leaves the connector's service unchanged.
        if(binder instanceof TalkBinder) {
            this.connector.service = ((TalkBinder)binder).getService();
        }
    }

    @Override 
    public void onServiceDisconnected(ComponentName name) {
        this.connector.service = null;
    }
}
