package com.obvolin.xuerenmusic.e.task;

/**
 * Receives signals for one stage. Each stage wraps the observer of the stage after it.
 */
public interface Observer {
    /**
     * 接收上游传来的值
     *
     * @param value 任务的返回值，类型为Object
     */
    void onNext(Object value);

    /**
     * 当一个任务执行时遇到异常，会调用此方法，这个方法可能执行在非主线程中，请注意线程安全问题
     *
     * @param error 捕获到的异常信息
     */
    void onError(Throwable error);
}
