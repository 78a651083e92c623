/*
 * Runs submitted tasks on a fixed pool of four threads; Schedulers keeps one shared instance as
 * the io executor.
 */
package com.obvolin.xuerenmusic.e.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor implements Executor2 {
    public final ExecutorService pool;

    public BackgroundExecutor() {
        pool = Executors.newFixedThreadPool(4);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
