/*
 * Thread built by PriorityThreadFactory that applies the factory's priority at the start of run.
 * The call is made inside the new thread because Process.setThreadPriority acts on the calling
 * thread.
 */
package com.obvolin.xuerenmusic.util;

import android.os.Process;

class PriorityThread extends Thread {

    final PriorityThreadFactory factory;

    PriorityThread(PriorityThreadFactory priorityThreadFactory,Runnable r, String threadName){
        super(r,threadName);
        this.factory = priorityThreadFactory;
    }

    @Override
    public void run() {
        Process.setThreadPriority (factory.priority);
        super.run();
    }
}
