package com.obvolin.xuerenmusic.e.task;

/**
 * Receives the final result. onError also receives exceptions thrown by onSuccess.
 */
public interface ResultCallback {
    /**
     * 当一个任务成功执行后，会调用此方法
     *
     * @param value 任务返回的结果，可以为空
     */
    void onSuccess(Object value);

    /**
     * 当一个任务执行时遇到异常，会调用此方法
     *
     * @param error 捕获到的异常信息
     */
    void onError(Throwable error);
}
