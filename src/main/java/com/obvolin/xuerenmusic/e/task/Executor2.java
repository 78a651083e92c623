/*
 * Thread target for subscribeOn, implemented by the main-thread and background executors.
 */
package com.obvolin.xuerenmusic.e.task;

public interface Executor2 {
    void execute(Runnable runnable);
}
