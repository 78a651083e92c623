/*
 * Holds the two shared executors, created once when the class loads and returned by every io() and
 * mainThread() call.
 */
package com.obvolin.xuerenmusic.e.task;

public class Schedulers {

    private static final Executor2 mainExecutor = new MainThreadExecutor();
    private static final Executor2 ioExecutor = new BackgroundExecutor();

    public static Executor2 getIoExecutor() {
        return ioExecutor;
    }

    public static Executor2 getMainExecutor() {
        return mainExecutor;
    }
}
