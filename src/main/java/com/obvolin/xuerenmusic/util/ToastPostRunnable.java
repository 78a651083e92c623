/*
 * Runs on the main thread and replaces any toast on screen with a new one built from a
 * ToastRunnable's context, message and duration.
 */
package com.obvolin.xuerenmusic.util;

import android.widget.Toast;

class ToastPostRunnable implements Runnable {

    final ToastRunnable task;

    ToastPostRunnable(ToastRunnable task){
        this.task = task;
    }

    @Override
    public void run() {
        // Holding toastLock while cancelling and replacing keeps ToastUtil.toast pointing at the
        // single visible toast.
        synchronized (ToastUtil.toastLock) {

            LogHelper.logMessage("toast", "isnull= " + (ToastUtil.toast == null));

            if (ToastUtil.toast != null) {
                ToastUtil.toast.cancel();
                ToastUtil.toast = null;
            }
            ToastUtil.toast = Toast.makeText(task.context, task.message, task.duration);
            ToastUtil.toast.show();
        }
    }
}
