/*
 * Creates a Handler bound to the main looper at construction and keeps it in mainHandler.
 */
package com.obvolin.xuerenmusic.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
    Handler mainHandler;

    public MainHandlerHolder(){
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
