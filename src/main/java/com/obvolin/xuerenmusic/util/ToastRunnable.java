/*
 * Carries the toast arguments. Its run, on the thread started by ToastUtil.showToast, only posts a
 * ToastPostRunnable to the main handler, which builds the toast.
 */
package com.obvolin.xuerenmusic.util;

import android.content.Context;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context context, String message, int duration){
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtil.mainHandler.post(new ToastPostRunnable(this));
    }
}
