package com.e.playback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder stub of LoadingDialog. The service runs in the app's process, so clients get the
 * local implementation back from asInterface.
 */
public abstract class RemoteServiceStub extends Binder implements LoadingDialog {

    static final String DESCRIPTOR = "com.e.playback.LoadingDialog";

    public RemoteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static LoadingDialog asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof LoadingDialog) {
            return (LoadingDialog) local;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
