/*
 * Shows toasts from any thread: showToast starts a thread that posts the work to the main looper.
 * The shared toast, handler and lock let each new toast cancel the one before it.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    static Toast toast = null;
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Object toastLock = new Object();

    public static void showToast(Context context, String message) {

        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message, final int duration) {

        Thread task = new Thread(new ToastRunnable(context, message, duration));
        task.start();
    }

}
