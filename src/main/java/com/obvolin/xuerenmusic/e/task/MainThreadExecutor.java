/*
 * Posts tasks to a handler on the main looper, so they run later on the main thread.
 */
package com.obvolin.xuerenmusic.e.task;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements Executor2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
