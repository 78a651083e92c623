/*
 * Value-producing step run by fromCallable; its result flows downstream.
 */
package com.obvolin.xuerenmusic.e.task;

import android.os.RemoteException;

import org.json.JSONException;

public interface Callable {

    public Object call() throws RemoteException, JSONException;

}
