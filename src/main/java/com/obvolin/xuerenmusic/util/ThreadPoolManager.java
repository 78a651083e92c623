/*
 * Builds a ThreadPoolExecutor that uses background-priority threads from PriorityThreadFactory,
 * with defaults of 3 core and 6 maximum threads.
 */
package com.obvolin.xuerenmusic.util;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public static final TaskExecutor defaultExecutor = new DefaultTaskExecutor ();

    private final Executor executor;
    QueueLimit ioQueue = new QueueLimit(2);
    QueueLimit netQueue = new QueueLimit(2);

    public ThreadPoolManager() {
        this(3, 6);

    }

    public ThreadPoolManager(int corePoolSize, int maxPoolSize) {

        // Because the LinkedBlockingQueue is unbounded, tasks wait in it once the core threads are
        // busy, so the pool stays at corePoolSize. The 10-second timeout applies only to threads
        // above core.
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                10,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(this,"thread-pool",Process.THREAD_PRIORITY_BACKGROUND)
        );
    }

}
