/*
 * Thread factory that produces PriorityThreads sharing one priority and named from a prefix plus a
 * counter, such as "thread-pool-0" and "thread-pool-1" for ThreadPoolManager.
 */
package com.obvolin.xuerenmusic.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount;
    private final String namePrefix;
    final int priority;

    final ThreadPoolManager pool;

    public PriorityThreadFactory(ThreadPoolManager threadPoolManager,String threadNamePrefix, int threadPriority){
        this.pool = threadPoolManager;
        threadCount = new AtomicInteger();
        namePrefix = threadNamePrefix;
        priority = threadPriority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps names unique even when several threads ask for new threads at
        // once.
        return new PriorityThread(this,r, namePrefix+"-"+threadCount.getAndIncrement());
    }
}
